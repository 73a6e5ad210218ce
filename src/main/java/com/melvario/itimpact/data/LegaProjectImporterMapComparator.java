/*
 * Orders LegaProjectImporterMap objects by one or two of their string properties, each chosen by
 * name. compare reads the primary property from both maps through a chain of name tests and passes
 * the pair to the inherited compareString. Only when that returns 0 and a secondary name is set
 * does it repeat the lookup for the secondary property to break the tie. Sort names, direction and
 * the number flag are all held by BaseComparator; this class reads back only the two names,
 * through getSortAttr and getSortAttr2, and never reads the flags itself.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * The recognised property names are FieldDelimiter, StartId and Field01 through Field30. Names are
 * matched exactly and case-sensitively, so any other spelling selects no property.
 */
public class LegaProjectImporterMapComparator extends BaseComparator
{

  /**
   * All four arguments go straight to BaseComparator. sortAttr2 may be null or empty to sort on a
   * single key, because compare checks for that before using it.
   */
  public LegaProjectImporterMapComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
  { super(sortAttr, sortAttr2, isAscending, isNumber); }

  @Override
  public int compare(Object obj1, Object obj2)
  {
    // Both casts throw ClassCastException when given anything other than a LegaProjectImporterMap,
    // so this comparator only works on collections of that type.
    LegaProjectImporterMap m1 = (LegaProjectImporterMap)obj1;
    LegaProjectImporterMap m2 = (LegaProjectImporterMap)obj2;

    // Both values start out equal, so an unrecognised primary name hands compareString two
    // identical inputs. The initial values are also required because the variables are otherwise
    // assigned only inside branches.
    String attrVal1 = "";
    String attrVal2 = "";
    // Each branch reads the same getter from both maps, which keeps the pair aligned; for example,
    // a sort name of "Field07" makes attrVal1 and attrVal2 the two Field07 values. Getter results
    // are passed on exactly as returned, so a null field reaches compareString unchanged.
    if ("FieldDelimiter".equals(getSortAttr())) {
      attrVal1 = m1.getFieldDelimiter();  attrVal2 = m2.getFieldDelimiter();
    } else if ("StartId".equals(getSortAttr())) {
      attrVal1 = m1.getStartId();  attrVal2 = m2.getStartId();
    } else if ("Field01".equals(getSortAttr())) {
      attrVal1 = m1.getField01();  attrVal2 = m2.getField01();
    } else if ("Field02".equals(getSortAttr())) {
      attrVal1 = m1.getField02();  attrVal2 = m2.getField02();
    } else if ("Field03".equals(getSortAttr())) {
      attrVal1 = m1.getField03();  attrVal2 = m2.getField03();
    } else if ("Field04".equals(getSortAttr())) {
      attrVal1 = m1.getField04();  attrVal2 = m2.getField04();
    } else if ("Field05".equals(getSortAttr())) {
      attrVal1 = m1.getField05();  attrVal2 = m2.getField05();
    } else if ("Field06".equals(getSortAttr())) {
      attrVal1 = m1.getField06();  attrVal2 = m2.getField06();
    } else if ("Field07".equals(getSortAttr())) {
      attrVal1 = m1.getField07();  attrVal2 = m2.getField07();
    } else if ("Field08".equals(getSortAttr())) {
      attrVal1 = m1.getField08();  attrVal2 = m2.getField08();
    } else if ("Field09".equals(getSortAttr())) {
      attrVal1 = m1.getField09();  attrVal2 = m2.getField09();
    } else if ("Field10".equals(getSortAttr())) {
      attrVal1 = m1.getField10();  attrVal2 = m2.getField10();
    } else if ("Field11".equals(getSortAttr())) {
      attrVal1 = m1.getField11();  attrVal2 = m2.getField11();
    } else if ("Field12".equals(getSortAttr())) {
      attrVal1 = m1.getField12();  attrVal2 = m2.getField12();
    } else if ("Field13".equals(getSortAttr())) {
      attrVal1 = m1.getField13();  attrVal2 = m2.getField13();
    } else if ("Field14".equals(getSortAttr())) {
      attrVal1 = m1.getField14();  attrVal2 = m2.getField14();
    } else if ("Field15".equals(getSortAttr())) {
      attrVal1 = m1.getField15();  attrVal2 = m2.getField15();
    } else if ("Field16".equals(getSortAttr())) {
      attrVal1 = m1.getField16();  attrVal2 = m2.getField16();
    } else if ("Field17".equals(getSortAttr())) {
      attrVal1 = m1.getField17();  attrVal2 = m2.getField17();
    } else if ("Field18".equals(getSortAttr())) {
      attrVal1 = m1.getField18();  attrVal2 = m2.getField18();
    } else if ("Field19".equals(getSortAttr())) {
      attrVal1 = m1.getField19();  attrVal2 = m2.getField19();
    } else if ("Field20".equals(getSortAttr())) {
      attrVal1 = m1.getField20();  attrVal2 = m2.getField20();
    } else if ("Field21".equals(getSortAttr())) {
      attrVal1 = m1.getField21();  attrVal2 = m2.getField21();
    } else if ("Field22".equals(getSortAttr())) {
      attrVal1 = m1.getField22();  attrVal2 = m2.getField22();
    } else if ("Field23".equals(getSortAttr())) {
      attrVal1 = m1.getField23();  attrVal2 = m2.getField23();
    } else if ("Field24".equals(getSortAttr())) {
      attrVal1 = m1.getField24();  attrVal2 = m2.getField24();
    } else if ("Field25".equals(getSortAttr())) {
      attrVal1 = m1.getField25();  attrVal2 = m2.getField25();
    } else if ("Field26".equals(getSortAttr())) {
      attrVal1 = m1.getField26();  attrVal2 = m2.getField26();
    } else if ("Field27".equals(getSortAttr())) {
      attrVal1 = m1.getField27();  attrVal2 = m2.getField27();
    } else if ("Field28".equals(getSortAttr())) {
      attrVal1 = m1.getField28();  attrVal2 = m2.getField28();
    } else if ("Field29".equals(getSortAttr())) {
      attrVal1 = m1.getField29();  attrVal2 = m2.getField29();
    } else if ("Field30".equals(getSortAttr())) {
      attrVal1 = m1.getField30();  attrVal2 = m2.getField30();
    }

    // A non-zero result from the primary key decides the order on its own.
    int flag = compareString(attrVal1, attrVal2);
    // Returns early when no secondary key is configured (null or zero length) or when the primary
    // key already separates the maps. For example, with sortAttr Field03 and sortAttr2 StartId,
    // two maps whose Field03 values differ return flag without StartId ever being read.
    if (getSortAttr2() == null || getSortAttr2().length() <= 0 || flag != 0) return flag;

    // Runs the same name chain for the secondary key. If getSortAttr2 names no known property,
    // attrVal1 and attrVal2 keep the primary values, which just compared as equal, so the result
    // repeats that primary comparison.
    if ("FieldDelimiter".equals(getSortAttr2())) {
      attrVal1 = m1.getFieldDelimiter();  attrVal2 = m2.getFieldDelimiter();
    } else if ("StartId".equals(getSortAttr2())) {
      attrVal1 = m1.getStartId();  attrVal2 = m2.getStartId();
    } else if ("Field01".equals(getSortAttr2())) {
      attrVal1 = m1.getField01();  attrVal2 = m2.getField01();
    } else if ("Field02".equals(getSortAttr2())) {
      attrVal1 = m1.getField02();  attrVal2 = m2.getField02();
    } else if ("Field03".equals(getSortAttr2())) {
      attrVal1 = m1.getField03();  attrVal2 = m2.getField03();
    } else if ("Field04".equals(getSortAttr2())) {
      attrVal1 = m1.getField04();  attrVal2 = m2.getField04();
    } else if ("Field05".equals(getSortAttr2())) {
      attrVal1 = m1.getField05();  attrVal2 = m2.getField05();
    } else if ("Field06".equals(getSortAttr2())) {
      attrVal1 = m1.getField06();  attrVal2 = m2.getField06();
    } else if ("Field07".equals(getSortAttr2())) {
      attrVal1 = m1.getField07();  attrVal2 = m2.getField07();
    } else if ("Field08".equals(getSortAttr2())) {
      attrVal1 = m1.getField08();  attrVal2 = m2.getField08();
    } else if ("Field09".equals(getSortAttr2())) {
      attrVal1 = m1.getField09();  attrVal2 = m2.getField09();
    } else if ("Field10".equals(getSortAttr2())) {
      attrVal1 = m1.getField10();  attrVal2 = m2.getField10();
    } else if ("Field11".equals(getSortAttr2())) {
      attrVal1 = m1.getField11();  attrVal2 = m2.getField11();
    } else if ("Field12".equals(getSortAttr2())) {
      attrVal1 = m1.getField12();  attrVal2 = m2.getField12();
    } else if ("Field13".equals(getSortAttr2())) {
      attrVal1 = m1.getField13();  attrVal2 = m2.getField13();
    } else if ("Field14".equals(getSortAttr2())) {
      attrVal1 = m1.getField14();  attrVal2 = m2.getField14();
    } else if ("Field15".equals(getSortAttr2())) {
      attrVal1 = m1.getField15();  attrVal2 = m2.getField15();
    } else if ("Field16".equals(getSortAttr2())) {
      attrVal1 = m1.getField16();  attrVal2 = m2.getField16();
    } else if ("Field17".equals(getSortAttr2())) {
      attrVal1 = m1.getField17();  attrVal2 = m2.getField17();
    } else if ("Field18".equals(getSortAttr2())) {
      attrVal1 = m1.getField18();  attrVal2 = m2.getField18();
    } else if ("Field19".equals(getSortAttr2())) {
      attrVal1 = m1.getField19();  attrVal2 = m2.getField19();
    } else if ("Field20".equals(getSortAttr2())) {
      attrVal1 = m1.getField20();  attrVal2 = m2.getField20();
    } else if ("Field21".equals(getSortAttr2())) {
      attrVal1 = m1.getField21();  attrVal2 = m2.getField21();
    } else if ("Field22".equals(getSortAttr2())) {
      attrVal1 = m1.getField22();  attrVal2 = m2.getField22();
    } else if ("Field23".equals(getSortAttr2())) {
      attrVal1 = m1.getField23();  attrVal2 = m2.getField23();
    } else if ("Field24".equals(getSortAttr2())) {
      attrVal1 = m1.getField24();  attrVal2 = m2.getField24();
    } else if ("Field25".equals(getSortAttr2())) {
      attrVal1 = m1.getField25();  attrVal2 = m2.getField25();
    } else if ("Field26".equals(getSortAttr2())) {
      attrVal1 = m1.getField26();  attrVal2 = m2.getField26();
    } else if ("Field27".equals(getSortAttr2())) {
      attrVal1 = m1.getField27();  attrVal2 = m2.getField27();
    } else if ("Field28".equals(getSortAttr2())) {
      attrVal1 = m1.getField28();  attrVal2 = m2.getField28();
    } else if ("Field29".equals(getSortAttr2())) {
      attrVal1 = m1.getField29();  attrVal2 = m2.getField29();
    } else if ("Field30".equals(getSortAttr2())) {
      attrVal1 = m1.getField30();  attrVal2 = m2.getField30();
    }

    // There is no third key, so the secondary comparison is the final answer, including for maps
    // that tie on both keys.
    return compareString(attrVal1, attrVal2);
  }
}
