// MRAID bridge served for the creative's mraid.js. Commands reach the SDK as navigations to
// mraid://<command>?<params>; the SDK answers through mraid._fire(event, args...).
(function () {
  var listeners = {};
  var state = "loading";

  function send(command, params) {
    var query = [];
    for (var key in params || {}) {
      query.push(encodeURIComponent(key) + "=" + encodeURIComponent(params[key]));
    }
    window.location.href = "mraid://" + command + (query.length ? "?" + query.join("&") : "");
  }

  var mraid = {
    getVersion: function () { return "3.0"; },
    getState: function () { return state; },
    getPlacementType: function () { return "interstitial"; },
    isViewable: function () { return state !== "hidden"; },
    addEventListener: function (event, listener) {
      (listeners[event] = listeners[event] || []).push(listener);
    },
    removeEventListener: function (event, listener) {
      var list = listeners[event] || [];
      listeners[event] = listener ? list.filter(function (l) { return l !== listener; }) : [];
    },
    open: function (url) { send("open", { url: url }); },
    close: function () { send("close"); },
    expand: function () { send("expand"); },
    useCustomClose: function (custom) { send("useCustomClose", { useCustomClose: !!custom }); },
    _fire: function (event) {
      var args = Array.prototype.slice.call(arguments, 1);
      if (event === "stateChange") state = args[0];
      (listeners[event] || []).slice().forEach(function (l) { l.apply(null, args); });
    }
  };
  window.mraid = mraid;

  window.addEventListener("load", function () {
    mraid._fire("stateChange", "default");
    mraid._fire("ready");
    window.location.href = "mraid://load-success";
  });
  window.addEventListener("error", function (e) {
    window.location.href = "mraid://load-error?error=" + encodeURIComponent(e.message || "script error");
  });
})();
