package com.zaldero.app.base.constant;

/**
 * The roles a user can act in. The role string is what the server sends in the comma-separated
 * roles of a login, what is kept under "user_type" and what goes into URLs as role=.
 */
public enum RoleEnum {
    WORKER("worker"),
    EMPLOYER("employer"),
    CUSTOMER_SERVICE("customer_service");

    private final String role;

    RoleEnum(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }
}
