package com.talriza.app.mstarchelper2.common.entity;

/**
 * The server's answer to a ride share upload. Nothing of it is read; only success matters.
 */
public class RideShare {
}
