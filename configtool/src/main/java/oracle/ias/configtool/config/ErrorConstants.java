/*
 * Defines the integer error codes, each named CONF plus four digits whose value is that number, so
 * CONF0007 is 7 and CONF0052 is 52. Every value is distinct, and the codes are plain ints of the
 * kind that ConfigException's two-argument constructor takes.
 */
package oracle.ias.configtool.config;

/**
 * Constants as defined for Error handling in Configuration
 *
 */
public interface ErrorConstants
{
  /**
   * Codes start at 1, so none equals the 0 that ConfigException.getErrorCode returns when only a
   * message was given.
   */
  public static final int CONF0001=1;
  public static final int CONF0002=2;
  public static final int CONF0003=3;
  public static final int CONF0004=4;
  public static final int CONF0005=5;
  public static final int CONF0006=6;
  public static final int CONF0007=7;
  public static final int CONF0008=8;
  public static final int CONF0009=9;
  public static final int CONF0010=10;
  public static final int CONF0011=11;
  public static final int CONF0012=12;
  public static final int CONF0013=13;
  public static final int CONF0014=14;
  public static final int CONF0015=15;

  /**
   * Numbering jumps from 15 to 20; no constants exist for 16 through 19, so those values match no
   * name here.
   */
  public static final int CONF0020=20;
  public static final int CONF0021=21;
  public static final int CONF0022=22;
  public static final int CONF0023=23;
  public static final int CONF0024=24;
  public static final int CONF0025=25;

  public static final int CONF0026=26;
  public static final int CONF0027=27;
  public static final int CONF0028=28;
  public static final int CONF0029=29;
  public static final int CONF0030=30;
  public static final int CONF0031=31;
  public static final int CONF0032=32;
  public static final int CONF0033=33;
  public static final int CONF0034=34;
  public static final int CONF0035=35;
  public static final int CONF0036=36;
  public static final int CONF0037=37;
  public static final int CONF0038=38;
  public static final int CONF0039=39;
  public static final int CONF0040=40;
  public static final int CONF0041=41;
  public static final int CONF0042=42;
  public static final int CONF0043=43;
  public static final int CONF0044=44;
  public static final int CONF0045=45;

  public static final int CONF0046=46;
  public static final int CONF0047=47;
  public static final int CONF0048=48;
  public static final int CONF0049=49;
  public static final int CONF0050=50;

  public static final int CONF0051=51;
  public static final int CONF0052=52;
}
