package com.lannorio.purchase;

/**
 * Callback type passed to PurchaseAgent.pay. Nothing calls back through it, so it declares no
 * methods.
 */
public interface PayListener {
}
