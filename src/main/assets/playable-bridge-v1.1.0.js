// Playable analytics bridge: forwards a playable's events to the SDK's ADNPlayableAnalytics
// interface. Playables call adnPlayable.gameStarted() etc., or post {adnEvent: "<name>"}.
(function () {
  function track(name) {
    if (window.ADNPlayableAnalytics) window.ADNPlayableAnalytics.track(name);
  }
  window.adnPlayable = {
    gameStarted: function () { track("game_started"); },
    gameWon: function () { track("game_won"); },
    gameLost: function () { track("game_lost"); },
    ctaClick: function () { track("cta_click"); }
  };
  window.addEventListener("message", function (e) {
    if (e.data && typeof e.data.adnEvent === "string") track(e.data.adnEvent);
  });
  window.addEventListener("load", function () {
    var frameworks = { cc: "cocos", PIXI: "pixi", Phaser: "phaser", THREE: "three", createjs: "createjs" };
    for (var global in frameworks) {
      if (window[global]) track("framework_" + frameworks[global]);
    }
  });
})();
