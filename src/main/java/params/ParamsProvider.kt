package params

/** Supplies the device and app params sent with SDK events. */
interface ParamsProvider
