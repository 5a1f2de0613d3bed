/*
 * Holds a component name set at construction and a launch-success flag that reads false until
 * setLaunchSuccess is called.
 */
package oracle.ias.repository.local;

public class InstallComponent 
{
  private String componentName;
  private String launchCommand;
  private boolean launchSuccess;

  public InstallComponent(String componentName)
  {
    this.componentName = componentName;
  }
  
  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }

  public String getComponentName()
  {
    return(componentName);
  }

  public void setLaunchSuccess(boolean launchSuccess)
  {
    this.launchSuccess = launchSuccess;
  }

  public boolean getLaunchSuccess()
  {
    return(launchSuccess);
  }    
}
