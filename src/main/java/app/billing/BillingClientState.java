/*
 * Empty abstract class: it declares no fields, methods or constructors.
 */
package app.billing;

public abstract class BillingClientState {}
