package events

/** Sends SDK events to the event endpoint. */
interface EventSender
