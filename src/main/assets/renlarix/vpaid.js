// VPAID 2.0 shim: loads the creative's script, drives its VPAID ad for the SDK and posts the ad's
// events to the SDK as GET https://host.example/vpaid/event?d={"seq":n,"event":"Name","payload":{...}}.
(function () {
  var BRIDGE = "https://host.example/vpaid/event?d=";
  var EVENTS = ["AdLoaded", "AdStarted", "AdStopped", "AdSkipped", "AdImpression", "AdVideoStart",
    "AdVideoFirstQuartile", "AdVideoMidpoint", "AdVideoThirdQuartile", "AdVideoComplete", "AdPaused",
    "AdPlaying", "AdUserClose", "AdError", "AdSkippableStateChange", "AdSizeChange", "AdLinearChange",
    "AdDurationChange", "AdExpandedChange", "AdRemainingTimeChange", "AdVolumeChange", "AdClickThru",
    "AdInteraction", "AdUserAcceptInvitation", "AdUserMinimize", "AdLog"];
  var seq = 0, ad = null, volumeEcho = false;

  function post(event, payload) {
    var d = JSON.stringify({ seq: ++seq, event: event, payload: payload || {} });
    var xhr = new XMLHttpRequest();
    xhr.open("GET", BRIDGE + encodeURIComponent(d), true);
    xhr.send();
  }

  function call(name, fallback) {
    try { return typeof ad[name] === "function" ? ad[name]() : fallback; } catch (e) { return fallback; }
  }

  function payloadOf(event, args) {
    switch (event) {
      case "AdClickThru": return { url: args[0] || "", playerHandles: !!args[2] };
      case "AdError": case "AdLog": return { message: String(args[0] || "") };
      case "AdSkippableStateChange": return { skippable: !!call("getAdSkippableState", false) };
      case "AdDurationChange": return { duration: call("getAdDuration", -1) };
      case "AdVolumeChange":
        var echo = volumeEcho; volumeEcho = false;
        return { volume: call("getAdVolume", -1), echo: echo };
      default: return {};
    }
  }

  window.mfvpaid = {
    boot: function (scriptUrl, omidConfig) {
      if (omidConfig && window.mfvpaidOmid) window.mfvpaidOmid.init(omidConfig);
      post("Ready");
      var script = document.createElement("script");
      script.src = scriptUrl;
      script.onerror = function () { post("LoadFailed", { reason: "script load error" }); };
      script.onload = function () {
        if (typeof window.getVPAIDAd !== "function") return post("LoadFailed", { reason: "no getVPAIDAd" });
        try {
          ad = window.getVPAIDAd();
          var version = String(ad.handshakeVersion("2.0"));
          EVENTS.forEach(function (event) {
            ad.subscribe(function () { post(event, payloadOf(event, arguments)); }, event);
          });
          post("Handshake", { version: version });
        } catch (e) {
          post("HandshakeFailed", { reason: String(e) });
        }
      };
      document.head.appendChild(script);
    },
    initAd: function (width, height, viewMode, bitrate, adParameters) {
      ad.initAd(width, height, viewMode, bitrate, { AdParameters: adParameters },
        { slot: document.getElementById("slot"), videoSlot: document.getElementById("video"),
          videoSlotCanAutoPlay: true });
    },
    command: function (name, args) {
      if (!ad || typeof ad[name] !== "function") return;
      if (name === "setAdVolume") volumeEcho = true;
      ad[name].apply(ad, args);
    },
    // A getter the ad does not have reads as -2.
    read: function (property) {
      var getter = "get" + property.charAt(0).toUpperCase() + property.slice(1);
      return ad && typeof ad[getter] === "function" ? ad[getter]() : -2;
    },
    omid: function (event, args) {
      if (window.mfvpaidOmid) window.mfvpaidOmid.event(event, args);
    }
  };
})();
