/*
 * Declares an empty SendEventService interface that SendEventServiceImpl implements.
 */
package eventweb

interface SendEventService
