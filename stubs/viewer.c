/*
 * Stand-in for the plugin's native 3D viewer library; it renders nothing. Through JNI it answers
 * VTUJava's native methods from their input: it keeps the property values that the page sets,
 * reads files as named models, and fires the viewer's events by calling the plugin's On... methods.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <errno.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* One stored value of one plugin: a property of a category, or a loaded model (cat "models"). */
typedef struct entry {int handle; const char *cat; char *a, *b, *v; struct entry *next;} entry;
static entry *entries;
static int handles;

static char *cstr(JNIEnv *env, jstring s) {
  if (!s) return NULL;
  const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
  char *copy = strdup(chars);
  (*env)->ReleaseStringUTFChars(env, s, chars);
  return copy;
}
static jstring jstr(JNIEnv *env, const char *s) {return s ? (*env)->NewStringUTF(env, s) : NULL;}
static int same(const char *x, const char *y) {return x == y || (x && y && !strcmp(x, y));}
static const char *shown(const char *s) {return s ? s : "null";}

static void fire(JNIEnv *env, jobject self, const char *name, const char *sig, ...) {
  va_list args;
  va_start(args, sig);
  jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), name, sig);
  (*env)->CallVoidMethodV(env, self, method, args);
  va_end(args);
}

/* The first call from a plugin gives it a handle and tells the page that the viewer is ready. */
static int start(JNIEnv *env, jobject self) {
  jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "vnsPlugin", "I");
  int handle = (*env)->GetIntField(env, self, field);
  if (handle) return handle;
  (*env)->SetIntField(env, self, field, handle = ++handles);
  fire(env, self, "OnInitialized", "()V");
  return handle;
}

static entry *find(int handle, const char *cat, const char *a, const char *b) {
  for (entry *e = entries; e; e = e->next)
    if (e->handle == handle && !strcmp(e->cat, cat) && same(e->a, a) && same(e->b, b)) return e;
  return NULL;
}

/* Takes a, b and v; replaces the value under (a, b), or adds it after the others. */
static void put(int handle, const char *cat, char *a, char *b, char *v) {
  entry *e = find(handle, cat, a, b), **end = &entries;
  if (e) {free(a); free(b); free(e->v); e->v = v; return;}
  while (*end) end = &(*end)->next;
  *end = e = malloc(sizeof *e);
  *e = (entry) {handle, cat, a, b, v, NULL};
}

static jstring get(JNIEnv *env, jobject self, const char *cat, jstring a, jstring b) {
  int handle = start(env, self);
  char *x = cstr(env, a), *y = cstr(env, b);
  entry *e = find(handle, cat, x, y);
  free(x); free(y);
  return jstr(env, e ? e->v : NULL);
}
static void set(JNIEnv *env, jobject self, const char *cat, jstring a, jstring b, jstring v) {
  int handle = start(env, self);
  put(handle, cat, cstr(env, a), cstr(env, b), cstr(env, v));
}

#define PROPERTY1(Cat) \
  JNIEXPORT jstring JNICALL Java_VTUJava_nativeget##Cat##Property(JNIEnv *env, jobject self, jstring param) \
    {return get(env, self, #Cat, param, NULL);} \
  JNIEXPORT void JNICALL Java_VTUJava_nativeset##Cat##Property(JNIEnv *env, jobject self, jstring param, jstring key) \
    {set(env, self, #Cat, param, NULL, key);}
#define PROPERTY2(Cat) \
  JNIEXPORT jstring JNICALL Java_VTUJava_nativeget##Cat##Property(JNIEnv *env, jobject self, jstring param, jstring path) \
    {return get(env, self, #Cat, param, path);} \
  JNIEXPORT void JNICALL Java_VTUJava_nativeset##Cat##Property(JNIEnv *env, jobject self, jstring param, jstring key, jstring value) \
    {set(env, self, #Cat, param, key, value);}
PROPERTY1(View) PROPERTY1(Navigation) PROPERTY1(Camera) PROPERTY1(Loader) PROPERTY1(Manipulation) PROPERTY1(Scene)
PROPERTY2(Viewpoint) PROPERTY2(Model) PROPERTY2(Animation) PROPERTY2(Light) PROPERTY2(Sound) PROPERTY2(Shape)
PROPERTY2(Transform)

/* Names what was asked, as "cat(node, param)" or "cat(node, param, id)", and fires event, if any, with (param, node). */
static jstring describe(JNIEnv *env, jobject self, const char *cat, jstring node, jstring param, int hasId, jstring id,
                        const char *event) {
  start(env, self);
  char *n = cstr(env, node), *p = cstr(env, param), *i = cstr(env, id), *text;
  if (hasId) asprintf(&text, "%s(%s, %s, %s)", cat, shown(n), shown(p), shown(i));
  else asprintf(&text, "%s(%s, %s)", cat, shown(n), shown(p));
  jstring result = jstr(env, text);
  free(n); free(p); free(i); free(text);
  if (event) fire(env, self, event, "(Ljava/lang/String;Ljava/lang/String;)V", param, node);
  return result;
}

#define METHOD2(cat, event) \
  JNIEXPORT jstring JNICALL Java_VTUJava_native##cat##Method(JNIEnv *env, jobject self, jstring node, jstring param) \
    {return describe(env, self, #cat, node, param, 0, NULL, event);}
#define METHOD3(cat, event) \
  JNIEXPORT jstring JNICALL Java_VTUJava_native##cat##Method(JNIEnv *env, jobject self, jstring node, jstring param, jstring id) \
    {return describe(env, self, #cat, node, param, 1, id, event);}
METHOD2(view, NULL) METHOD2(navigation, NULL) METHOD2(camera, NULL) METHOD2(manipulation, "OnPick") METHOD2(scene, NULL)
METHOD3(model, NULL) METHOD3(animation, "OnAnimation") METHOD3(light, NULL) METHOD3(sound, "OnSound")
METHOD3(viewpoint, NULL) METHOD3(shape, "OnTouch") METHOD3(transform, NULL)

/* Reads the file at path param as the model named node. */
JNIEXPORT jstring JNICALL Java_VTUJava_nativeloaderMethod(JNIEnv *env, jobject self, jstring node, jstring param) {
  int handle = start(env, self);
  fire(env, self, "OnLoadStart", "(Ljava/lang/String;)V", node);
  char *path = cstr(env, param), buffer[4096];
  errno = ENOENT;
  FILE *file = path ? fopen(path, "rb") : NULL;
  if (file) while (fread(buffer, 1, sizeof buffer, file) == sizeof buffer) ;
  int error = errno, failed = !file || ferror(file);
  if (file) fclose(file);
  if (failed) {
    free(path);
    fire(env, self, "OnLoadTerminate", "(Ljava/lang/String;Ljava/lang/String;)V", node, jstr(env, strerror(error)));
    return NULL;
  }
  put(handle, "models", cstr(env, node), NULL, path);
  fire(env, self, "OnLoadProgress", "(Ljava/lang/String;I)V", node, 100);
  fire(env, self, "OnProgressBar", "(F)V", 1.0);
  fire(env, self, "OnLoadComplete", "(Ljava/lang/String;)V", node);
  fire(env, self, "OnModelLoad", "(Ljava/lang/String;Ljava/lang/String;)V", jstr(env, "load"), node);
  return node;
}

static int isModel(const entry *e, int handle) {return e->handle == handle && !strcmp(e->cat, "models");}
static int models(int handle) {
  int count = 0;
  for (entry *e = entries; e; e = e->next) count += isModel(e, handle);
  return count;
}
JNIEXPORT jint JNICALL Java_VTUJava_nativemodelGetNumberOf(JNIEnv *env, jobject self, jstring node, jstring param)
  {return models(start(env, self));}
JNIEXPORT jint JNICALL Java_VTUJava_nativesceneGetNumberOf(JNIEnv *env, jobject self, jstring node)
  {return models(start(env, self));}

JNIEXPORT jstring JNICALL Java_VTUJava_nativemodelGetByIndex(JNIEnv *env, jobject self, jstring node, jstring param, jint id) {
  int handle = start(env, self);
  for (entry *e = entries; e; e = e->next)
    if (isModel(e, handle) && id-- == 0) return jstr(env, e->a);
  return NULL;
}
JNIEXPORT jstring JNICALL Java_VTUJava_nativemodelGetByName(JNIEnv *env, jobject self, jstring node, jstring param, jstring id) {
  int handle = start(env, self);
  char *name = cstr(env, id);
  entry *e = find(handle, "models", name, NULL);
  free(name);
  return e ? id : NULL;
}
