package garteto.data2;

import java.util.Hashtable;

/**
 * Two parallel tables that place each image inside one shared block of bundled data. Both hold the
 * same 58 file names, and a name must appear in both for its offset and length to pair up.
 */
public final class ImageSizeTables
{
   // Start offset of each bundled image's data, keyed by file name
   public static Hashtable<java.lang.String, Integer> offsets;

   // Length of each bundled image's data, keyed by file name
   public static Hashtable<java.lang.String, Integer> lengths;

   /**
    * Filled once, when the class is first loaded. The maps are public and mutable, so any later
    * put changes the lookup for every caller.
    */
   static
   {
      offsets = new Hashtable();

      // Entries are listed in offset order and are contiguous. Each offset equals the previous
      // offset plus the previous length, for example 0 + 5487 = 5487 and 5487 + 337 = 5824.
      // Changing one length shifts every offset after it. LoadingIndicator and StyledCheckBox
      // repeat some of these numbers as literals, so an edit here must be mirrored there.
      offsets.put("loading_frame_21.png", new Integer(0));
      offsets.put("shopping-cart-disabled.png", new Integer(5487));
      offsets.put("paypal_logo_30.png", new Integer(5824));
      offsets.put("tab-selected.png", new Integer(7163));
      offsets.put("loading_frame_08.png", new Integer(7623));
      offsets.put("system-icon-confirmation.png", new Integer(13093));
      offsets.put("system-icon-alert.png", new Integer(13811));
      offsets.put("collapse-arrow-beige.png", new Integer(14218));
      offsets.put("loading_frame_16.png", new Integer(14681));
      offsets.put("loading_frame_04.png", new Integer(20096));
      offsets.put("tab-unselected-email.png", new Integer(25496));
      offsets.put("shopping-list-enabled.png", new Integer(26599));
      offsets.put("paypal_logo_13.png", new Integer(27035));
      offsets.put("loading_frame_24.png", new Integer(27818));
      offsets.put("loading_frame_12.png", new Integer(33070));
      offsets.put("expand-arrow-beige.png", new Integer(38432));
      offsets.put("paypal_cn_logo_40.png", new Integer(38862));
      offsets.put("loading_frame_00.png", new Integer(41031));
      offsets.put("loading_frame_20.png", new Integer(46393));
      offsets.put("system-icon-error.png", new Integer(51917));
      offsets.put("loading_frame_19.png", new Integer(52342));
      offsets.put("loading_frame_07.png", new Integer(57867));
      offsets.put("arrow-right.png", new Integer(63352));
      offsets.put("loading_frame_15.png", new Integer(66279));
      offsets.put("shopping-list-disabled.png", new Integer(71749));
      offsets.put("loading_frame_03.png", new Integer(72182));
      offsets.put("loading_frame_23.png", new Integer(77657));
      offsets.put("loading_frame_11.png", new Integer(83060));
      offsets.put("system-icon-notification.png", new Integer(88427));
      offsets.put("paypal_logo_40.png", new Integer(89014));
      offsets.put("loading_frame_18.png", new Integer(92086));
      offsets.put("checkbox-uncheck.png", new Integer(97389));
      offsets.put("loading_frame_06.png", new Integer(98231));
      offsets.put("paypal_cn_logo_22.png", new Integer(103654));
      offsets.put("tab-unselected.png", new Integer(104763));
      offsets.put("tab-selected-phone.png", new Integer(105266));
      offsets.put("loading_frame_14.png", new Integer(105998));
      offsets.put("collapse-arrow-blue.png", new Integer(111410));
      offsets.put("loading_frame_02.png", new Integer(111874));
      offsets.put("paypal_cn_logo_30.png", new Integer(117320));
      offsets.put("lock-icon.png", new Integer(118337));
      offsets.put("expand-arrow-blue.png", new Integer(118786));
      offsets.put("loading_frame_22.png", new Integer(119216));
      offsets.put("loading_frame_10.png", new Integer(124672));
      offsets.put("arrow-down.png", new Integer(130087));
      offsets.put("loading_frame_09.png", new Integer(133008));
      offsets.put("tab-selected-email.png", new Integer(138436));
      offsets.put("loading_frame_17.png", new Integer(139270));
      offsets.put("paypal_cn_logo_13.png", new Integer(144627));
      offsets.put("banner-sandbox.png", new Integer(145309));
      offsets.put("shopping-cart-enabled.png", new Integer(154307));
      offsets.put("loading_frame_05.png", new Integer(154674));
      offsets.put("banner-demo.png", new Integer(159944));
      offsets.put("checkbox-checked.png", new Integer(167861));
      offsets.put("loading_frame_13.png", new Integer(169015));
      offsets.put("tab-unselected-phone.png", new Integer(174414));
      offsets.put("paypal_logo_22.png", new Integer(175341));
      // The last image ends at 176309 + 5447 = 181756, the highest byte any entry reaches.
      offsets.put("loading_frame_01.png", new Integer(176309));

      // Listed in the same order as the offsets above, so each length sits at the same position as
      // its offset.
      lengths = new Hashtable();

      lengths.put("loading_frame_21.png", new Integer(5487));
      lengths.put("shopping-cart-disabled.png", new Integer(337));
      lengths.put("paypal_logo_30.png", new Integer(1339));
      lengths.put("tab-selected.png", new Integer(460));
      lengths.put("loading_frame_08.png", new Integer(5470));
      lengths.put("system-icon-confirmation.png", new Integer(718));
      lengths.put("system-icon-alert.png", new Integer(407));
      lengths.put("collapse-arrow-beige.png", new Integer(463));
      lengths.put("loading_frame_16.png", new Integer(5415));
      lengths.put("loading_frame_04.png", new Integer(5400));
      lengths.put("tab-unselected-email.png", new Integer(1103));
      lengths.put("shopping-list-enabled.png", new Integer(436));
      lengths.put("paypal_logo_13.png", new Integer(783));
      lengths.put("loading_frame_24.png", new Integer(5252));
      lengths.put("loading_frame_12.png", new Integer(5362));
      lengths.put("expand-arrow-beige.png", new Integer(430));
      lengths.put("paypal_cn_logo_40.png", new Integer(2169));
      lengths.put("loading_frame_00.png", new Integer(5362));
      lengths.put("loading_frame_20.png", new Integer(5524));
      lengths.put("system-icon-error.png", new Integer(425));
      lengths.put("loading_frame_19.png", new Integer(5525));
      lengths.put("loading_frame_07.png", new Integer(5485));
      lengths.put("arrow-right.png", new Integer(2927));
      lengths.put("loading_frame_15.png", new Integer(5470));
      lengths.put("shopping-list-disabled.png", new Integer(433));
      lengths.put("loading_frame_03.png", new Integer(5475));
      lengths.put("loading_frame_23.png", new Integer(5403));
      lengths.put("loading_frame_11.png", new Integer(5367));
      lengths.put("system-icon-notification.png", new Integer(587));
      lengths.put("paypal_logo_40.png", new Integer(3072));
      lengths.put("loading_frame_18.png", new Integer(5303));
      lengths.put("checkbox-uncheck.png", new Integer(842));
      lengths.put("loading_frame_06.png", new Integer(5423));
      lengths.put("paypal_cn_logo_22.png", new Integer(1109));
      lengths.put("tab-unselected.png", new Integer(503));
      lengths.put("tab-selected-phone.png", new Integer(732));
      lengths.put("loading_frame_14.png", new Integer(5412));
      lengths.put("collapse-arrow-blue.png", new Integer(464));
      lengths.put("loading_frame_02.png", new Integer(5446));
      lengths.put("paypal_cn_logo_30.png", new Integer(1017));
      lengths.put("lock-icon.png", new Integer(449));
      lengths.put("expand-arrow-blue.png", new Integer(430));
      lengths.put("loading_frame_22.png", new Integer(5456));
      lengths.put("loading_frame_10.png", new Integer(5415));
      lengths.put("arrow-down.png", new Integer(2921));
      lengths.put("loading_frame_09.png", new Integer(5428));
      lengths.put("tab-selected-email.png", new Integer(834));
      lengths.put("loading_frame_17.png", new Integer(5357));
      lengths.put("paypal_cn_logo_13.png", new Integer(682));
      lengths.put("banner-sandbox.png", new Integer(8998));
      lengths.put("shopping-cart-enabled.png", new Integer(367));
      lengths.put("loading_frame_05.png", new Integer(5270));
      lengths.put("banner-demo.png", new Integer(7917));
      lengths.put("checkbox-checked.png", new Integer(1154));
      lengths.put("loading_frame_13.png", new Integer(5399));
      lengths.put("tab-unselected-phone.png", new Integer(927));
      lengths.put("paypal_logo_22.png", new Integer(968));
      // Each length must equal the gap to the next offset, or neighbouring images overlap or leave
      // holes.
      lengths.put("loading_frame_01.png", new Integer(5447));
   }
}
