/*
 * Holds one public static field of its own type, which this class never assigns.
 */
package app.database;

public class InstanceHolder {
   public static InstanceHolder instance;
}
