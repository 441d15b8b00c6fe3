/*
 * Enumerates message sender roles, each carrying its lowercase string form.
 */
package com.zaldero.app.chat.enum_

enum class MessageRole(val role: String) {
    NONE("none"),
    WORKER("worker"),
    EMPLOYER("employer"),
    ADMIN("admin"),
    CUSTOMER_SERVICE("customer_service"),
    PRESENTER("presenter")
}
