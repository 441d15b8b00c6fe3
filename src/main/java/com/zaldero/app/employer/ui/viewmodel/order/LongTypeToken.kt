/*
 * Gives Gson the reified Long type for generic fromJson parsing.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.google.gson.reflect.TypeToken

class LongTypeToken : TypeToken<Long>()
