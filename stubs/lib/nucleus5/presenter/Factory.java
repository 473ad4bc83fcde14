// Stand-in for the nucleus5 MVP library (not served by any registry here): makes a fresh object on each call.
package nucleus5.presenter;

public interface Factory<T> {
    T create();
}
