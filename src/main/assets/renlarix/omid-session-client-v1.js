// OMID session client of the VPAID page: loads the verification scripts of the config and turns the
// SDK's OMID calls (mfvpaid.omid) into ad and media events of the OMID service script (omidBridge).
(function () {
  function bridge() { return window.omidBridge; }
  window.mfvpaidOmid = {
    config: null,
    init: function (config) {
      this.config = config;
      (config.verifications || []).forEach(function (v) {
        var script = document.createElement("script");
        script.src = v.url;
        script.setAttribute("data-vendor", v.vendor || "");
        script.setAttribute("data-params", v.params || "");
        document.head.appendChild(script);
      });
    },
    event: function (name, args) {
      var b = bridge();
      if (!b) return;
      args = args || [];
      switch (name) {
        case "impression": return b.publishAdEvent("impression", {});
        case "loaded":
          return b.publishAdEvent("loaded", { skippable: args[0], skipOffset: args[1], autoPlay: args[2], position: "standalone" });
        case "start": return b.publishMediaEvent("start", { duration: args[0], mediaPlayerVolume: args[1] });
        case "volumeChange": return b.publishMediaEvent("volumeChange", { mediaPlayerVolume: args[0] });
        case "click": return b.publishMediaEvent("adUserInteraction", { interactionType: "click" });
        default: return b.publishMediaEvent(name, {});
      }
    }
  };
})();
