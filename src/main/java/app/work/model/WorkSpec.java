package app.work.model;

/**
 * A unit of work, known to the constraint controllers by its id and its constraints.
 */
public class WorkSpec {
   public final String      id;
   public final Constraints constraints;

   public WorkSpec(String id, Constraints constraints) {
      this.id = id;
      this.constraints = constraints;
   }
}
