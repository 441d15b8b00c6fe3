/*
 * Declares a service for OPPO compatible data-message callbacks that adds nothing to its base
 * class.
 */
package com.zaldero.app.service

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService

class OppoService2 : CompatibleDataMessageCallbackService()
