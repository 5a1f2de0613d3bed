/*
 * Stand-in for the authorization library's JAZNSecurityManager: a security
 * manager that applies the grants of a stand-in JAZNConfig to permissions
 * of the classes that the policy names, and lets every other permission
 * through (the stand-in models only the repository's policy).
 */
package oracle.security.jazn.util;

import java.security.AccessControlException;
import java.security.Permission;

import oracle.security.jazn.JAZNConfig;

/**
 * Security manager over a JAZNConfig.
 */
public class JAZNSecurityManager extends SecurityManager
{
  private JAZNConfig config;

  /**
   * @param config the policy to apply
   */
  public JAZNSecurityManager(JAZNConfig config)
  {
    this.config = config;
  }

  /**
   * Returns only when a grant of the policy implies p.
   * @param p the permission
   * @throws AccessControlException when no grant implies p
   */
  public void verifyPermission(Permission p)
  {
    if (!config.isGranted(p))
      throw new AccessControlException("access denied " + p, p);
  }

  /**
   * Verifies p when the policy names its class; lets it through otherwise.
   * @param p the permission
   * @throws AccessControlException when the policy names p's class but no grant implies p
   */
  public void checkPermission(Permission p)
  {
    if (config.isNamed(p))
      verifyPermission(p);
  }

  /**
   * Same as checkPermission(p); the context is not used.
   * @param p the permission
   * @param context a security context
   */
  public void checkPermission(Permission p, Object context)
  {
    checkPermission(p);
  }
}
