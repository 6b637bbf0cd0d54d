/*
 * Exposes a 3D viewer to web page script as a browser plugin object: page code calls the public
 * methods, and each one passes its arguments to a matching native method and returns that method's
 * result unchanged. Events flow the other way: the On... methods take data from their callers,
 * wrap it with this plugin instance, and call a JavaScript function of the same name on the page's
 * window. Data crosses both ways as strings, apart from a few int and float values. The Java class
 * holds no state of its own, so calls can come in any order that the native side accepts.
 */
import netscape.plugin.Plugin;

class VTUJava extends Plugin {
  private int vnsPlugin;

  /*Function: Properties, Attributes[Methods :)]*/
  public int modelGetNumberOf(String node, String param) {return nativemodelGetNumberOf(node, param);}
  /**
   * Declared without a Java body, so the runtime must bind it to a function in the plugin's native
   * library; modelGetNumberOf returns its int result as is.
   */
  native int nativemodelGetNumberOf(String node, String param);
  public int sceneGetNumberOf(String node) {return nativesceneGetNumberOf(node);}
  native int nativesceneGetNumberOf(String node);


  /*Function: Events*/
  /*Filter events*/
  public void OnAnimation(String filter, String sender) {
    // Any exception from getWindow or call is caught and dropped, for example when the page
    // defines no function by this name. The caller never sees a failure and gets no sign that the
    // page handled the event.
    try {
      // The plugin instance goes first so that page script can tell which plugin fired the event,
      // followed by filter and sender in that order; every event method here keeps the same
      // pattern.
      Object[] valueArray = { this, filter, sender };
      // call looks up a function on the page window by this exact name and passes the array
      // elements to it as positional arguments, so the page function must be named "OnAnimation"
      // to receive the event.
      this.getWindow().call("OnAnimation", valueArray);
    } catch (Exception e) {
    }
  }

  /**
   * No event data goes with this event; the page function gets only the plugin instance.
   */
  public void OnInitialized() {
    try {
      Object[] valueArray = { this };
      this.getWindow().call("OnInitialized", valueArray);
    } catch (Exception e) {
    }
  }

  public void OnLoadComplete(String model) {
    try {
      Object[] valueArray = { this, model };
      this.getWindow().call("OnLoadComplete", valueArray);
    } catch (Exception e) {
    }
  }

  public void OnLoadProgress(String model, int progress) {
    try {
      // An Object[] cannot hold a primitive, so the int progress is wrapped in an Integer before
      // it is passed to script.
      Object[] valueArray = { this, model, new Integer(progress) };
      this.getWindow().call("OnLoadProgress", valueArray);
    } catch (Exception e) {
    }
  }

  public void OnLoadStart(String model) {
    try {
      Object[] valueArray = { this, model };
      this.getWindow().call("OnLoadStart", valueArray);
    } catch (Exception e) {
    }
  }

  public void OnLoadTerminate(String model, String msg) {
    try {
      Object[] valueArray = { this, model, msg };
      this.getWindow().call("OnLoadTerminate", valueArray);
    } catch (Exception e) {
    }
  }

  /**
   * The same (filter, sender) pattern used by OnAnimation; only the name of the page function
   * differs.
   */
  public void OnModelLoad(String filter, String sender) {
    try {
      Object[] valueArray = { this, filter, sender };
      this.getWindow().call("OnModelLoad", valueArray);
    } catch (Exception e) {
    }
  }
  public void OnPick(String filter, String sender) {
    try {
      Object[] valueArray = { this, filter, sender };
      this.getWindow().call("OnPick", valueArray);
    } catch (Exception e) {
    }
  }
  public void OnProgressBar(float progress) {
    try {
      // The float progress is wrapped in a Float for the same reason, so the page receives a
      // number rather than an Integer object.
      Object[] valueArray = { this, new Float(progress) };
      this.getWindow().call("OnProgressBar", valueArray);
    } catch (Exception e) {
    }
  }
  public void OnSound(String filter, String sender) {
    try {
      Object[] valueArray = { this, filter, sender };
      this.getWindow().call("OnSound", valueArray);
    } catch (Exception e) {
    }
  }
  public void OnTouch(String filter, String sender) {
    try {
      Object[] valueArray = { this, filter, sender };
      this.getWindow().call("OnTouch", valueArray);
    } catch (Exception e) {
    }
  }

  /**
   * Each of these two-string dispatchers passes node and param to its native counterpart and
   * returns the native string untouched. No checks run in Java, so null values reach native code
   * as they are.
   */
  public String viewMethod(String node, String param) {return nativeviewMethod(node, param);}
  public String navigationMethod(String node, String param) {return nativenavigationMethod(node, param);}
  public String cameraMethod(String node, String param) {return nativecameraMethod(node, param);}
  public String loaderMethod(String node, String param) {return nativeloaderMethod(node, param);}
  public String manipulationMethod(String node, String param) {return nativemanipulationMethod(node, param);}
  public String sceneMethod(String node, String param) {return nativesceneMethod(node, param);}
  native String nativeviewMethod(String node, String param);
  native String nativenavigationMethod(String node, String param);
  native String nativecameraMethod(String node, String param);
  native String nativeloaderMethod(String node, String param);
  native String nativemanipulationMethod(String node, String param);
  native String nativesceneMethod(String node, String param);

  /**
   * These three-string variants add an id, passed through in position after node and param.
   */
  public String modelMethod(String node, String param, String id) {return nativemodelMethod(node, param, id);}
  public String animationMethod(String node, String param, String id) {return nativeanimationMethod(node, param, id);}
  public String lightMethod(String node, String param, String id) {return nativelightMethod(node, param, id);}
  public String soundMethod(String node, String param, String id) {return nativesoundMethod(node, param, id);}
  public String viewpointMethod(String node, String param, String id) {return nativeviewpointMethod(node, param, id);}
  public String shapeMethod(String node, String param, String id) {return nativeshapeMethod(node, param, id);}
  public String transformMethod(String node, String param, String id) {return nativetransformMethod(node, param, id);}
  public String modelGetByName(String node, String param, String id) {return nativemodelGetByName(node, param, id);}
  /**
   * Unlike modelGetByName, this one takes its id as an int, so page script must pass a number that
   * fits in an int.
   */
  public String modelGetByIndex(String node, String param, int id) {return nativemodelGetByIndex(node, param, id);}
  native String nativemodelMethod(String node, String param, String id);
  native String nativeanimationMethod(String node, String param, String id);
  native String nativelightMethod(String node, String param, String id);
  native String nativesoundMethod(String node, String param, String id);
  native String nativeviewpointMethod(String node, String param, String id);
  native String nativeshapeMethod(String node, String param, String id);
  native String nativetransformMethod(String node, String param, String id);
  native String nativemodelGetByName(String node, String param, String id);
  native String nativemodelGetByIndex(String node, String param, int id);

  /*Native access methods*/
  /*View*/
  public String getViewProperty(String param) {
    // The get/set pairs that follow are plain pass-throughs like the dispatchers above, one pair
    // per viewer category, each bound to its own native getter and setter.
    return nativegetViewProperty(param);
  }

  public void setViewProperty(String param, String key) {
    // The setter returns nothing, so success or failure cannot be seen from Java; a caller who
    // needs the result has to read it back with getViewProperty.
    nativesetViewProperty(param, key);
  }

  native String nativegetViewProperty(String param);

  native void nativesetViewProperty(String param, String key);

  /*Viewpoint*/
  public String getViewpointProperty(String param, String path) {
    // From Viewpoint on, a getter takes a second path argument after param, and the setter takes
    // key and value, one more than the View through Scene pairs.
    return nativegetViewpointProperty(param, path);
  }

  public void setViewpointProperty(String param, String key, String value) {
    // All three strings go to native code in the order given, so swapping key and value here would
    // write the wrong field.
    nativesetViewpointProperty(param, key, value);
  }

  native String nativegetViewpointProperty(String param, String path);

  native void nativesetViewpointProperty(String param, String key, String value);

  /*Navigation*/
  public String getNavigationProperty(String param) {
    return nativegetNavigationProperty(param);
  }

  public void setNavigationProperty(String param, String key) {
    nativesetNavigationProperty(param, key);
  }

  native String nativegetNavigationProperty(String param);

  native void nativesetNavigationProperty(String param, String key);

  /*Camera*/
  public String getCameraProperty(String param) {
    return nativegetCameraProperty(param);
  }

  public void setCameraProperty(String param, String key) {
    nativesetCameraProperty(param, key);
  }

  native String nativegetCameraProperty(String param);

  native void nativesetCameraProperty(String param, String key);

  /*Loader*/
  public String getLoaderProperty(String param) {
    return nativegetLoaderProperty(param);
  }

  public void setLoaderProperty(String param, String key) {
    nativesetLoaderProperty(param, key);
  }

  native String nativegetLoaderProperty(String param);

  native void nativesetLoaderProperty(String param, String key);

  /*Manipulation*/
  public String getManipulationProperty(String param) {
    return nativegetManipulationProperty(param);
  }

  public void setManipulationProperty(String param, String key) {
    nativesetManipulationProperty(param, key);
  }

  native String nativegetManipulationProperty(String param);

  native void nativesetManipulationProperty(String param, String key);

  /*Scene*/
  public String getSceneProperty(String param) {
    return nativegetSceneProperty(param);
  }

  public void setSceneProperty(String param, String key) {
    nativesetSceneProperty(param, key);
  }

  native String nativegetSceneProperty(String param);

  native void nativesetSceneProperty(String param, String key);

  /*Model*/
  public String getModelProperty(String param, String path) {
    // The Model pair keeps the (param, path) and (param, key, value) shapes of Viewpoint; the
    // Animation, Light, Sound, Shape and Transform pairs below repeat them.
    return nativegetModelProperty(param, path);
  }

  public void setModelProperty(String param, String key, String value) {
    nativesetModelProperty(param, key, value);
  }

  native String nativegetModelProperty(String param, String path);

  native void nativesetModelProperty(String param, String key, String value);

  /*Animation*/
  public String getAnimationProperty(String param, String path) {
    return nativegetAnimationProperty(param, path);
  }

  public void setAnimationProperty(String param, String key, String value) {
    nativesetAnimationProperty(param, key, value);
  }

  native String nativegetAnimationProperty(String param, String path);

  native void nativesetAnimationProperty(String param, String key, String value);

  /*Light*/
  public String getLightProperty(String param, String path) {
    return nativegetLightProperty(param, path);
  }

  public void setLightProperty(String param, String key, String value) {
    nativesetLightProperty(param, key, value);
  }

  native String nativegetLightProperty(String param, String path);

  native void nativesetLightProperty(String param, String key, String value);

  /*Sound*/
  public String getSoundProperty(String param, String path) {
    return nativegetSoundProperty(param, path);
  }

  public void setSoundProperty(String param, String key, String value) {
    nativesetSoundProperty(param, key, value);
  }

  native String nativegetSoundProperty(String param, String path);

  native void nativesetSoundProperty(String param, String key, String value);

  /*Shape*/
  public String getShapeProperty(String param, String path) {
    return nativegetShapeProperty(param, path);
  }

  public void setShapeProperty(String param, String key, String value) {
    nativesetShapeProperty(param, key, value);
  }

  native String nativegetShapeProperty(String param, String path);

  native void nativesetShapeProperty(String param, String key, String value);

  /*Transform*/
  public String getTransformProperty(String param, String path) {
    // The last category pair; like the others, it returns whatever string the native getter
    // yields, including null, without conversion.
    return nativegetTransformProperty(param, path);
  }

  public void setTransformProperty(String param, String key, String value) {
    nativesetTransformProperty(param, key, value);
  }

  native String nativegetTransformProperty(String param, String path);

  /**
   * Each native declaration must keep this exact name and parameter list, because the runtime
   * matches native functions by them; renaming one breaks the link to the native library.
   */
  native void nativesetTransformProperty(String param, String key, String value);


}
