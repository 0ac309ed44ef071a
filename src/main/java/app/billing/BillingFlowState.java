/*
 * Declares only an empty abstract type, with no state or behavior.
 */
package app.billing;

public abstract class BillingFlowState {}
