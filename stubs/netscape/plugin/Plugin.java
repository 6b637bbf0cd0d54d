/*
 * Stand-in for the web browser's plugin base class: the browser hands each plugin the page's
 * window, and the plugin reaches page script through getWindow().
 */
package netscape.plugin;

import netscape.javascript.JSObject;

public class Plugin {
  private JSObject window;

  public JSObject getWindow() {return window;}
  public void setWindow(JSObject window) {this.window = window;}
}
