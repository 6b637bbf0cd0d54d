/*
 * Stand-in for the web browser that hosts the plugin: it loads the viewer library, creates the
 * plugin, hands it the page's window, and runs the page script file named on its command line with
 * Rhino, the plugin given to the page as `plugin` and a `print` function beside it.
 */
import java.io.FileReader;
import java.util.StringJoiner;
import netscape.javascript.JSException;
import netscape.javascript.JSObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class Browser {
  public static void main(String[] args) throws Exception {
    System.loadLibrary("viewer");
    // Page script reaches the public methods of the package-private plugin class only this way.
    Context cx = new ContextFactory() {
      protected boolean hasFeature(Context cx, int feature) {
        return feature == Context.FEATURE_ENHANCED_JAVA_ACCESS || super.hasFeature(cx, feature);
      }
    }.enterContext();
    try {
      Scriptable scope = cx.initStandardObjects();
      VTUJava plugin = new VTUJava();
      plugin.setWindow(new JSObject() {
        public Object call(String name, Object... args) {
          Object function = ScriptableObject.getProperty(scope, name);
          if (!(function instanceof Function)) throw new JSException("The page has no function " + name);
          Object[] values = new Object[args.length];
          for (int i = 0; i < args.length; i++) values[i] = Context.javaToJS(args[i], scope);
          return ((Function) function).call(Context.getCurrentContext(), scope, scope, values);
        }
        public Object eval(String s) {return Context.getCurrentContext().evaluateString(scope, s, "eval", 1, null);}
        public Object getMember(String name) {return ScriptableObject.getProperty(scope, name);}
        public void setMember(String name, Object value) {ScriptableObject.putProperty(scope, name, value);}
        public void removeMember(String name) {ScriptableObject.deleteProperty(scope, name);}
        public Object getSlot(int index) {return ScriptableObject.getProperty(scope, index);}
        public void setSlot(int index, Object value) {ScriptableObject.putProperty(scope, index, value);}
      });
      ScriptableObject.putProperty(scope, "plugin", Context.javaToJS(plugin, scope));
      ScriptableObject.putProperty(scope, "print", new LambdaFunction(scope, "print", 0, (c, s, self, values) -> {
        StringJoiner line = new StringJoiner(" ");
        for (Object value : values) line.add(Context.toString(value));
        System.out.println(line);
        return Context.getUndefinedValue();
      }));
      try (FileReader page = new FileReader(args[0])) {cx.evaluateReader(scope, page, args[0], 1, null);}
    } finally {
      Context.exit();
    }
  }
}
