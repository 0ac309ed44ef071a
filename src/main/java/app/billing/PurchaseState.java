/*
 * Abstract class whose body is empty: no state, no behavior.
 */
package app.billing;

public abstract class PurchaseState {}
