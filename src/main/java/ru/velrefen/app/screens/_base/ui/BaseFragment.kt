/*
 * Fragment base that runs initViews and then subscribeToViewModel once the view exists, and
 * gathers Rx subscriptions in one CompositeDisposable that is cleared when the view goes and
 * disposed when the fragment goes.
 */
package ru.velrefen.app.screens._base.ui

import android.os.Bundle
import android.view.View
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.velrefen.app.screens._base.BaseViewModel

abstract class BaseFragment<T: BaseViewModel> : BaseSimpleFragment() {

    /**
     * Kept across view recreations; clear() leaves it usable for the next view.
     */
    protected val disposables = CompositeDisposable()

    /**
     * Both return false once the container is disposed.
     */
    protected fun addDisposable(disposable: Disposable): Boolean = disposables.add(disposable)

    protected fun addDisposables(vararg disposable: Disposable): Boolean = disposables.addAll(*disposable)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        subscribeToViewModel()
    }

    /**
     * The view's subscriptions go with the view; onViewCreated makes them again for a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        disposables.clear()
    }

    /**
     * After dispose(), further adds are disposed immediately.
     */
    override fun onDestroy() {
        super.onDestroy()

        disposables.dispose()
    }

    abstract fun initViews()

    abstract fun subscribeToViewModel()

    abstract fun getViewModel() : BaseViewModel

    /**
     * Lets subclasses write someSubscription.connect(); the add result is dropped.
     */
    fun Disposable.connect() {
        disposables.add(this)
    }
}
