// Example page for the stand-in browser: run it with the README's start command.
print('loaded', plugin.loaderMethod('first', 'pom.xml'), plugin.loaderMethod('second', 'README.md'),
      plugin.loaderMethod('third', 'no/such/file'));
print('models', plugin.modelGetNumberOf('scene', 'all'), 'scene', plugin.sceneGetNumberOf('scene'));
print('by index 1', plugin.modelGetByIndex('scene', 'all', 1), 'by name first', plugin.modelGetByName('scene', 'all', 'first'));
print('camera', plugin.cameraMethod('main', 'reset'), 'light', plugin.lightMethod('sun', 'on', '1'));
plugin.setModelProperty('first', 'color', 'red');
print('first color', plugin.getModelProperty('first', 'color'));

function OnInitialized(p) { print('OnInitialized'); }
function OnLoadStart(p, model) { print('OnLoadStart', model); }
function OnLoadProgress(p, model, progress) { print('OnLoadProgress', model, progress); }
function OnProgressBar(p, progress) { print('OnProgressBar', progress); }
function OnLoadComplete(p, model) { print('OnLoadComplete', model); }
function OnLoadTerminate(p, model, msg) { print('OnLoadTerminate', model, msg); }
function OnModelLoad(p, filter, sender) { print('OnModelLoad', filter, sender); }
function OnAnimation(p, filter, sender) { print('OnAnimation', filter, sender); }
function OnPick(p, filter, sender) { print('OnPick', filter, sender); }
function OnSound(p, filter, sender) { print('OnSound', filter, sender); }
function OnTouch(p, filter, sender) { print('OnTouch', filter, sender); }
