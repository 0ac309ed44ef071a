/*
 * Abstract class with an empty body and no members of its own.
 */
package app.billing;

public abstract class BillingError {}
