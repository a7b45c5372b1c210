package app.work.util;

/**
 * The kind of network a work spec needs.
 */
public enum NetworkType {
   NOT_REQUIRED,
   CONNECTED,
   UNMETERED,
   NOT_ROAMING,
   METERED,
   TEMPORARILY_UNMETERED
}
