// OMID service script: keeps the state the native OMID library publishes (omidBridge.*) and hands
// every session and ad/media event to the listeners that verification scripts add; a listener added
// late first gets the events so far (the view state only as omidBridge.state).
(function () {
  var listeners = [], history = [];
  var state = { sessionId: null, viewState: null, deviceVolume: null, appState: null, inactive: false, lastActivity: null };
  function emit(type, data) {
    var event = { type: type, adSessionId: state.sessionId, timestamp: Date.now(), data: data || {} };
    if (type !== "geometryChange") history.push(event);
    listeners.forEach(function (l) { try { l(event); } catch (e) {} });
  }
  this.omidBridge = {
    state: state,
    addEventListener: function (listener) {
      listeners.push(listener);
      history.forEach(function (e) { try { listener(e); } catch (x) {} });
    },
    startSession: function (id, data) { state.sessionId = id; emit("sessionStart", data); },
    finishSession: function () { emit("sessionFinish"); state.sessionId = null; },
    publishAdEvent: function (type, data) { emit(type, data); },
    publishMediaEvent: function (type, data) { emit(type, data); },
    setViewState: function (viewState) { state.viewState = viewState; emit("geometryChange", viewState); },
    setDeviceVolume: function (volume) { state.deviceVolume = volume; },
    setAppState: function (appState) { state.appState = appState; },
    setInactive: function (inactive) { state.inactive = inactive; },
    setLastActivity: function (time) { state.lastActivity = time; }
  };
})();
