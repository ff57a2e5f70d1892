/*
 * Signals a failure in server-side document handling. It carries a Reason from the parent class
 * and a target string naming what the failure concerns. Four shared Reason constants cover common
 * document cases, and every constructor passes the cause or reason upward, setting only the target
 * itself.
 */
package bb.common;

public class BB2DocumentException extends BB2ServerException {
    public static final Reason FILE_ALREADY_EXIST = new Reason("FILE_ALREADY_EXIST");
    public static final Reason FILE_IN_PROCESS = new Reason("FILE_IN_PROCESS");
    public static final Reason FILE_NOT_EXIST = new Reason("FILE_NOT_EXIST");
    public static final Reason TIME_OUT = new Reason("TIME_OUT");

    /**
     * Stays empty unless a constructor taking a target argument is used.
     */
    private String target = "";


    public BB2DocumentException(String target, Reason r) {
        super(r);
        this.target = target;
    }


    public BB2DocumentException() {
        // The cast selects the parent constructor taking an Exception; a bare null would match
        // both the Exception and Reason constructors.
        super((Exception) null);
    }

    public BB2DocumentException(Exception e, String target, Reason reason) {
        super(e, reason);
        this.target = target;
    }

    public BB2DocumentException(Exception e, String target) {
        super(e);
        this.target = target;
    }

    public BB2DocumentException(Exception e) {
        super(e);
    }

    public String getTarget() {
        return target;
    }

}
