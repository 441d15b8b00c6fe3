/*
 * Holds the order status screen's state as LiveData, one holder per widget: status, notice text,
 * worker choices, card, operation, margin, worker list and order. The class sets none of them
 * itself; whatever posts to these fields drives the matching views.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.widget.order.EmployerOrderCardView
import com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView
import com.zaldero.app.base.widget.order.OrderStatusMarginView
import com.zaldero.app.base.widget.order.OrderStatusOperationView
import com.zaldero.app.base.widget.order.OrderStatusOrderView
import com.zaldero.app.base.widget.order.OrderStatusStatusView
import com.zaldero.app.base.widget.order.OrderStatusWorkerView

class StatusViewModel : BaseViewModel() {

    /**
     * Each field is a var, so replacing a holder after observers attach leaves them on the old
     * instance.
     */
    var status = MutableLiveData<OrderStatusStatusView.Data>()

    var notify = MutableLiveData<String>()

    var chooseWorker = MutableLiveData<List<OrderStatusChooseWorkerView.Data>>()

    var card = MutableLiveData<EmployerOrderCardView.Data>()

    var operation = MutableLiveData<OrderStatusOperationView.Data>()

    var margin = MutableLiveData<OrderStatusMarginView.Data>()

    var worker = MutableLiveData<List<OrderStatusWorkerView.Data>>()

    var order = MutableLiveData<OrderStatusOrderView.Data>()

}
