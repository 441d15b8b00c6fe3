/*
 * Declares a service for OPPO data-message callbacks that adds nothing to
 * DataMessageCallbackService.
 */
package com.zaldero.app.service

import com.heytap.msp.push.service.DataMessageCallbackService

class OppoService : DataMessageCallbackService()
