// MRAID bridge served for a creative's mraid.js (io/privonor, PrivonorWebViewClient). A call goes to the SDK as a
// message mraid://<method>?<params> posted to the page's Privonor JavaScript interface; the SDK answers through
// privonorBridge (sizes, state, supports, ready and size events, and nativeCallComplete after each call).
(function () {
  var listeners = {};
  var state = "loading";
  var sizes = {};
  var supported = {};
  var resizeProperties = null;

  function fire(event) {
    var args = Array.prototype.slice.call(arguments, 1);
    (listeners[event] || []).slice().forEach(function (l) { l.apply(null, args); });
  }

  function call(method, params) {
    var query = [];
    for (var key in params || {}) {
      query.push(encodeURIComponent(key) + "=" + encodeURIComponent(params[key]));
    }
    window.Privonor.postMessage("mraid://" + method + (query.length ? "?" + query.join("&") : ""));
  }

  function position(size) {
    return size ? { x: 0, y: 0, width: size.width, height: size.height } : null;
  }

  window.mraid = {
    getVersion: function () { return "2.0"; },
    getState: function () { return state; },
    getPlacementType: function () { return "interstitial"; },
    isViewable: function () { return state !== "hidden"; },
    supports: function (feature) { return !!supported[feature]; },
    getScreenSize: function () { return sizes.screen; },
    getMaxSize: function () { return sizes.max; },
    getCurrentPosition: function () { return position(sizes.current); },
    getDefaultPosition: function () { return position(sizes.defaults); },
    getResizeProperties: function () { return resizeProperties; },
    setResizeProperties: function (properties) { resizeProperties = properties; },
    addEventListener: function (event, listener) {
      (listeners[event] = listeners[event] || []).push(listener);
    },
    removeEventListener: function (event, listener) {
      var list = listeners[event] || [];
      listeners[event] = listener ? list.filter(function (l) { return l !== listener; }) : [];
    },
    open: function (url) { call("open", { url: url }); },
    close: function () { call("close"); },
    resize: function () { call("resize"); }
  };

  window.privonorBridge = {
    setScreenSize: function (size) { sizes.screen = size; },
    setMaxSize: function (size) { sizes.max = size; },
    setCurrentPosition: function (size) { sizes.current = size; },
    setDefaultPosition: function (size) { sizes.defaults = size; },
    notifySizeChangeEvent: function (size) { fire("sizeChange", size.width, size.height); },
    notifyReadyEvent: function () { fire("ready"); },
    setState: function (newState) { state = newState; fire("stateChange", newState); },
    setSupports: function (sms, tel, calendar, storePicture, inlineVideo) {
      supported = { sms: sms, tel: tel, calendar: calendar, storePicture: storePicture, inlineVideo: inlineVideo };
    },
    // The SDK has handled the named call; nothing waits for it here.
    nativeCallComplete: function (method) {}
  };
})();
