package garteto.data2;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class FundingInfo
{
  public Charge charge;
  public FundingSource fundingSource;

  public FundingInfo()
  {
    this.charge = null;
    this.fundingSource = null;
  }

  // Reads the "charge" and "fundingSource" children; yields null unless both were parsed
  public static FundingInfo parse(Element element)
  {
    if (element == null)
      return null;
    FundingInfo info = new FundingInfo();
    info.charge = null;
    info.fundingSource = null;
    NodeList children = element.getChildNodes();
    int count = children.getLength();
    // Children are read in document order, so a later child with the same tag can override an
    // earlier one.
    for (int j = 0; j < count; j++)
    {
      Element child = (Element)children.item(j);
      String tagName = child.getTagName();
      if (tagName.equals("charge"))
      {
        Charge parsedCharge = Charge.parse(child);
        // A child that fails to parse keeps whatever value an earlier child set.
        if (parsedCharge != null)
          info.charge = parsedCharge;
      }
      else if (tagName.equals("fundingSource"))
      {
        FundingSource parsedSource = FundingSource.parse(child);
        if (parsedSource != null)
          info.fundingSource = parsedSource;
      }
    }
    // Both parts are required; a result with only one of them is discarded.
    if ((info.charge != null) && (info.fundingSource != null))
      return info;
    return null;
  }
}
