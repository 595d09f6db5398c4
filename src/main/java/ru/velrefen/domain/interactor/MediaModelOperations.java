/*
 * Loads a list of untyped items and delivers it to a LoadListener.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

public interface MediaModelOperations {
    void load(LoadListener listener);

    interface LoadListener {
        void onLoad(List<Object> items);
    }
}
