package oracle.ias.repository.schemaimpl;

import java.security.BasicPermission;

/**
 * <p>
 * Title: CheckRepositoryPermission.java
 * </p>
 * <p>
 * Description: Implements BasicPermission for invoking the check
 * </p>
 * 
 */
public final class CheckRepositoryPermission extends BasicPermission
{
    /**
     * Implements BasicPermission for invoking the check
     * 
     * @param name Name of the Permission type
     */
    public CheckRepositoryPermission(String name)
    {
        // BasicPermission names are dot-separated; a trailing ".*" or a lone "*" matches every
        // name below it.
        super(name);
    }

    /**
     * Implements BasicPermission for invoking the check
     * 
     * @param name Name of the Permission type
     * @param actions Actions of the Permission type, like read, write
     */

    public CheckRepositoryPermission(String name, String actions)
    {

        // BasicPermission ignores the actions string, so it has no effect on implies.
        super(name, actions);
    }
}
