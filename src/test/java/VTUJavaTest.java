/*
 * Runs the plugin end to end by writing each page script to a temporary file, passing it to
 * Browser.main with standard output captured, and comparing the trimmed printed text against the
 * expected line. Each run builds a new plugin, so no loaded models or properties carry over
 * between tests.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.junit.Test;

public class VTUJavaTest {
  // Runs a page script through the stand-in browser and returns what the page printed.
  private static String run(String script) throws Exception {
    File page = File.createTempFile("page", ".js");
    page.deleteOnExit();
    Files.writeString(page.toPath(), script);
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      Browser.main(new String[] {page.getPath()});
    } finally {
      System.setOut(out);
    }
    // Trimming drops the newline that the last println adds, so expected strings need no trailing
    // newline.
    return printed.toString().trim();
  }

  @Test public void countsLoadedModels() throws Exception {
    assertEquals("2 2", run("plugin.loaderMethod('a', 'pom.xml'); plugin.loaderMethod('b', 'README.md');"
        + "print(plugin.modelGetNumberOf('scene', 'all'), plugin.sceneGetNumberOf('scene'));"));
  }

  @Test public void methodsPassTheirArgumentsInOrder() throws Exception {
    assertEquals("camera(main, reset) light(sun, on, 1)",
        run("print(plugin.cameraMethod('main', 'reset'), plugin.lightMethod('sun', 'on', '1'));"));
  }

  @Test public void findsLoadedModelsByNameAndIndex() throws Exception {
    // Index 1 returns the second model loaded, b, so indices start at zero, and index 2, one past
    // the end, gives null.
    assertEquals("b b null null", run("plugin.loaderMethod('a', 'pom.xml'); plugin.loaderMethod('b', 'README.md');"
        + "print(plugin.modelGetByName('s', 'p', 'b'), plugin.modelGetByIndex('s', 'p', 1),"
        + " plugin.modelGetByName('s', 'p', 'c'), plugin.modelGetByIndex('s', 'p', 2));"));
  }

  @Test public void readsBackWhatWasSet() throws Exception {
    // Looking up 'red' as a key gives null because it was stored as a value, and camera properties
    // do not share the view's zoom.
    assertEquals("2 red null null null", run("plugin.setViewProperty('zoom', '2'); plugin.setModelProperty('a', 'color', 'red');"
        + "print(plugin.getViewProperty('zoom'), plugin.getModelProperty('a', 'color'), plugin.getModelProperty('a', 'red'),"
        + " plugin.getCameraProperty('zoom'), plugin.getViewProperty('pan'));"));
  }

  @Test public void loadEventsReachThePage() throws Exception {
    // A missing file reports start and then terminate with the system error text, never progress
    // or complete, and the script still goes on to print done.
    assertEquals("OnLoadStart true a\nOnLoadProgress true a true\nOnLoadComplete true a\n"
        + "OnLoadStart true b\nOnLoadTerminate true b No such file or directory\ndone",
        run("function OnLoadStart(p, m) { print('OnLoadStart', p == plugin, m); }"
        + "function OnLoadProgress(p, m, n) { print('OnLoadProgress', p == plugin, m, n === 100); }"
        + "function OnLoadComplete(p, m) { print('OnLoadComplete', p == plugin, m); }"
        + "function OnLoadTerminate(p, m, why) { print('OnLoadTerminate', p == plugin, m, why); }"
        + "plugin.loaderMethod('a', 'pom.xml'); plugin.loaderMethod('b', 'no/such/file'); print('done');"));
  }
}
