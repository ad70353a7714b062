/*
 * Presenter that takes a FolSubscribeView but does not keep it as a property; its init does
 * nothing.
 */
package com.galvovex.jingjiribao.subscribe.presenter

import com.galvovex.jingjiribao.subscribe.contract.FolSubscribeView
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter

class SubFollowPresenter(subFollowViewK: FolSubscribeView) : BasePresenter {
    private val apiKey = "YOUR_API_KEY"

    override fun init() {

    }
}
