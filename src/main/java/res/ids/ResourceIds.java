/*
 * Two compile-time int constants; javac inlines them into any class that reads them.
 */
package res.ids;

public final class ResourceIds {

  public static final int primaryId = 2131427330;
  public static final int secondaryId = 2131427350;
}
