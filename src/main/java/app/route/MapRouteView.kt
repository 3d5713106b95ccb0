/*
 * A map view that assembles its own route presenter on construction, giving it a new
 * BikeInteractor, itself as the view and the constructor's context. It keeps the RouteListener it
 * was given, so result handlers can reach the hosting screen through the presenter's view.
 */
package app.route

import android.content.Context

import app.fingerprint.RequestPresenter

import component.AppComponentBuilder

import disposable.SubscriptionBag

import listener.RouteListener

import mapview.MapViewBase

import module.ActivityModule

class MapRouteView(context: Context, val routeListener: RouteListener) :
    MapViewBase(context), RouteView {

    lateinit var directionPresenter: RequestPresenter<RouteView, BikeInteractor>

    init {

        // Injeção de dependências
        val componentBuilder = AppComponentBuilder()
        componentBuilder.activityModule = ActivityModule(viewContext as Context, false)
        componentBuilder.build().injector.javaClass
        val injectedPresenter = RequestPresenter<RouteView, BikeInteractor>(12, false)
        injectedPresenter.disposables = SubscriptionBag(0)
        directionPresenter = injectedPresenter

        val directionInteractor = BikeInteractor()
        val presenter = RequestPresenter<RouteView, BikeInteractor>(12, false)
        presenter.disposables = SubscriptionBag(0)
        presenter.interactor = directionInteractor
        // This presenter, with its interactor and view set, is the one left in directionPresenter;
        // RouteResultCallback later casts presenter.view back to MapRouteView to reach
        // routeListener.
        directionPresenter = presenter
        presenter.view = this@MapRouteView

        directionPresenter.context = context
    }
}
