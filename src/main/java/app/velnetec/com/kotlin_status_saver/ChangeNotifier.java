/*
 * Marks itself changed before each notify, so every call reaches the registered observers.
 */
package app.velnetec.com.kotlin_status_saver;

import java.util.Observable;

public final class ChangeNotifier extends Observable {
    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }
}
