package org.telegram.messenger;

/**
 * Robolectric starts the app through this subclass of ApplicationLoader (it takes a class named
 * "Test" + the manifest's Application when there is one). It only tells Retrofit, before anything
 * uses it, that it runs on Android, so that Retrofit answers on the main thread as on a device,
 * whichever test comes first.
 */
public class TestApplicationLoader extends ApplicationLoader {
    static {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestApplicationLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
