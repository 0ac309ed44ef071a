/*
 * Abstract type declaring nothing: no state and no methods.
 */
package app.billing;

public abstract class SubscriptionState {}
