/*
 * Static helpers used across the maintenance app. They turn dates and durations into display text
 * and compute completion percentages and counts for inspections and turn caddies. They also sum
 * costs, quantities and charges, move image records from old entities to new ones, and show toasts
 * on the main thread. Several read shared singletons: SessionService for the military-time flag
 * and PIN, and GreenDaoHelper for stored records, so results depend on the current session and
 * local database. Many formatters catch any exception and return an empty or zero-like string
 * instead of throwing.
 */
package com.garmerix.onesite.maintenance.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import com.garmerix.onesite.maintenance.MaintenanceApplicationKt;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.models.ErrorResponse;
import com.garmerix.onesite.maintenance.models.OneSiteAsset;
import com.garmerix.onesite.maintenance.models.OneSiteCardType;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteLedger;
import com.garmerix.onesite.maintenance.models.OneSitePartItem;
import com.garmerix.onesite.maintenance.models.OneSitePriority;
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyArea;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask;
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItem;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;

import io.card.payment.CardType;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang.time.DateUtils;

public class Utils {
    /**
     * Codes returned by CardAccountType for the matching card names; every other card type maps to
     * 0.
     */
    private static final int Visa = 1;
    private static final int AmEx = 2;
    private static final int MasterCard = 3;
    private static final int Discover = 4;


    /**
     * Returns true only when Color.parseColor completes; anything it throws is swallowed and
     * reported as false, so a caller can test a color string before applying it.
     */
    public static boolean ColorParsable(
            String inputColor){
        try{
            Color.parseColor(inputColor);
            return  true;
        }catch (Exception e)
        {
            return  false;
        }
    }



    /**
     * Uses the localization's short month-and-day formatter. Unlike the other formatters it
     * returns null, not "", for a null date or a failed format. formatDateTo_WordDate_or_String
     * calls toUpperCase on this result, and its catch turns that null into "".
     */
    public static String formatDateTo_MMM_dd_String(Date date, Localization localization) {
        if(date == null ){
            return null;
        }
        try {

            return localization.getDatetimeLocalization().getMonthShortDay().format(date);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Today is checked before yesterday, and both return fixed upper-case words. Any other date
     * uses the localization's date formatter. A null localization or a formatter failure is caught
     * and yields "".
     */
    public static String formatDateTo_Date_or_String(Date date, Localization localization) {
        if (date == null) {
            return "";
        }
        try {
            if (isToday(date)) {
                return "TODAY";
            }
            if (isYesterday(date)) {
                return "YESTERDAY";
            }

            return localization.getDatetimeLocalization().getDate().format(date);

        } catch (Exception e) {
            return "";
        }
    }
    /**
     * With military time enabled the 24-hour hour and minutes are appended; otherwise hh counts hours
     * 1–12, so 12:30 PM prints as "12:30 PM". A null time returns the date text unchanged.
     */
    public static String formatStringDateTime(String date, Date time)
    {
        if(time != null)
        {
            // The flag is read on every call, so changing the setting affects the next formatted
            // value without any cached state.
            if(SessionService.INSTANCE.isMilitaryManagedEnabled())
            {
                date = String.format(date + " " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time));
            }
            else
            {
                date = String.format(date + " " + new SimpleDateFormat("hh:mm aaa", Locale.getDefault()).format(time));
            }
        }

        return  date;
    }

    /**
     * Uses the device default locale rather than a Localization, with a fixed month/day/year
     * order. The session flag chooses 24-hour time or 12-hour time with an AM/PM marker.
     */
    public static String formatDateTime(Date date) {
        if (date == null) {
            return "";
        }
        try {
            if(SessionService.INSTANCE.isMilitaryManagedEnabled())
            {
                return  new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault()).format(date);
            }
            else
            {
                return  new SimpleDateFormat("MM/dd/yyyy hh:mm aaa", Locale.getDefault()).format(date);
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The pattern ends with a space, so code "7" produces the date followed by " 10:00 AM - 12:00
     * PM". Code "6" and any unlisted code both give the 8:00 AM - 10:00 AM window. A null
     * timeRange makes the string switch throw, and the catch returns "".
     */
    public static String formatDateTimeRange(Date date, String timeRange) {
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy ", Locale.getDefault());
            String timeText = "";
            switch (timeRange) {
                case "7":
                    timeText = "10:00 AM - 12:00 PM";
                    break;
                case "8":
                    timeText = "12:00 PM - 2:00 PM";
                    break;
                case "9":
                    timeText = "2:00 PM - 4:00 PM";
                    break;
                case "10":
                    timeText = "4:00 PM - 6:00 PM";
                    break;
                case "6":
                    timeText = "8:00 AM - 10:00 AM";
                    break;
                default:
                    timeText = "8:00 AM - 10:00 AM";
                    break;
            }

            return outputFormat.format(date) + timeText;
        } catch (Exception e) {
            return "";
        }
    }
  
    /**
     * A fixed month/day/year pattern applied in the localization's locale; a null localization is
     * caught and gives "".
     */
    public static String formatDateTo_Date(Date date, Localization localization) {
        if(date == null) {
            return "";
        }
        try {
            String format = "MM/dd/yyyy";
            SimpleDateFormat formatter = new SimpleDateFormat(format, localization.getLocale());
            return formatter.format(date);
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Parses and then re-formats with the same pattern to normalise the text. SimpleDateFormat is
     * lenient by default, so out-of-range fields roll over instead of failing. Text that cannot be
     * parsed at its start throws, and the result is "".
     */
    public static String formatStringTo_Date(String date, Localization localization) {
        if(date == null) {
            return "";
        }
        try {
            String format = "MM/dd/yyyy";
            SimpleDateFormat formatter = new SimpleDateFormat(format, localization.getLocale());
            Date dateString = formatter.parse(date);
            return formatter.format(dateString);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The whole formatted string has "AM"/"PM" replaced by lower case, so a time such as 03:05PM
     * ends as "03:05pm". The numeric pattern means the marker is the only place those letters can
     * appear.
     */
    public static String formatDateTo_Date_And_Time(Date date, Localization localization) {
        if(date == null) {
            return "";
        }
        try {
            String format = "MM/dd/yyyy hh:mma";
            SimpleDateFormat formatter = new SimpleDateFormat(format, localization.getLocale());
            return formatter.format(date).replace("AM", "am").replace("PM", "pm");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same today/yesterday rule as formatDateTo_Date_or_String, but other dates use the short
     * month-and-day text upper-cased.
     */
    public static String formatDateTo_WordDate_or_String(Date date, Localization localization) {
        if(date == null) {
            return "";
        }
        try {
            if(isToday(date)) {
                return "TODAY";
            }
            if(isYesterday(date)) {
                return "YESTERDAY";
            }

            return formatDateTo_MMM_dd_String(date, localization).toUpperCase();

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds a day part from today, yesterday or a month/day/year date. It then always appends a
     * space and the localization's 12-hour time, so even "TODAY" carries a time.
     */
    public static String formatDateTo_DateTime_or_String(Date date, Localization localization) {
        if (date == null) {
            return "";
        }
        try {
            String dateFormatted = "";
            if (isToday(date)) {
                dateFormatted = "TODAY";
            } else if (isYesterday(date)) {
                dateFormatted = "YESTERDAY";
            } else {
                dateFormatted += new SimpleDateFormat("MM/dd/yyyy", localization.getLocale()).format(date);
            }
            return dateFormatted + " " + localization.getDatetimeLocalization().getHour12().format(date);
        } catch(Exception e) {
           return "";
        }
    }

    /**
     * Delegates through the area overload, which flattens items so every item weighs the same
     * whatever area it belongs to.
     */
    public static Double calculateInspectionPercentComplete(OneSiteInspection inspection){
        return calculateInspectionPercentCompleteArea(inspection.getAreasSafe());
    }
    /**
     * Areas whose item list is null are skipped rather than counted as empty. Example: areas with
     * 2 and 3 items, 4 of them with a status, flatten to 5 items and give 80.0.
     */
    public static Double calculateInspectionPercentCompleteArea(List<OneSiteInspectionArea> oneSiteInspectionAreas) {
        List<OneSiteInspectionAreaItem> oneSiteInspectionAreaItems = new ArrayList<>();
        for(OneSiteInspectionArea area : oneSiteInspectionAreas) {
            if(area.getItems() != null ) {
                oneSiteInspectionAreaItems.addAll(area.getItems());
            }
        }
        return calculateInspectionPercentComplete(oneSiteInspectionAreaItems);
    }

    /**
     * An item counts as done when its status id is non-empty. A null entry adds to the total but
     * never to the done count. Status ids are expected non-null, since equalsIgnoreCase is called
     * on them directly. Example: 5 items, 2 with a status, gives 2/5*100 = 40.0. An empty list
     * returns 0.0 instead of dividing by zero.
     */
    public static Double calculateInspectionPercentComplete(List<OneSiteInspectionAreaItem> oneSiteInspectionAreas) {
        int totalItems = oneSiteInspectionAreas.size();
        Double itemsWithServiceRequestItem = 0.0;
        for(OneSiteInspectionAreaItem item : oneSiteInspectionAreas) {
            if(item != null && !item.getStatusId().equalsIgnoreCase("")) {
                itemsWithServiceRequestItem += 1.0;
            }
        }

        if(totalItems != 0) {
            return ((itemsWithServiceRequestItem / totalItems) * 100);
        }else {
            return 0.0;
        }
    }

    /**
     * Same rule as the inspection version, with the total summed area by area. Every area must
     * have a non-null item list, because size() is called on it without a check.
     */
    public static Double calculateTurnCaddyPercentComplete(OneSiteTurnCaddy turnCaddy) {
        Double itemsWithServiceRequestItem = 0.0;
        int totalItems = 0;
        for(OneSiteTurnCaddyArea area : turnCaddy.getAreas()) {
            totalItems += area.getItems().size();
            for(OneSiteTurnCaddyAreaItem item : area.getItems()) {
                if(item != null && !item.getStatusId().equalsIgnoreCase("")) {
                    itemsWithServiceRequestItem += 1.0;
                }
            }
        }

        if(totalItems != 0) {
            return ((itemsWithServiceRequestItem / totalItems) * 100);
        } else {
            return 0.0;
        }
    }

    /**
     * DateUtils.isSameDay compares calendar days, not a 24-hour window, so any time earlier today
     * returns true. A null date returns false before the comparison.
     */
    public static Boolean isToday(Date date) {
        try {
            if(date == null) {
                return false;
            }
            return DateUtils.isSameDay(date, new Date());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Compares against the same clock moment one day earlier, so any time on the previous calendar
     * day matches.
     */
    public static Boolean isYesterday(Date date) {
        try {
            if(date == null) {
                return false;
            }
            return DateUtils.isSameDay(date, DateUtils.addDays(new Date(),-1));
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Converts the millisecond gap to whole hours, truncated toward zero, and then keeps the
     * remainder modulo 24. Example: 30 hours apart gives 6. When date2 is before date1, the result
     * is zero or negative. The string round trip only converts the long remainder to an Integer.
     */
    public static Integer getHoursBetweenDates(Date date1,Date date2){
        long difference = 0;
        try {
            if(date1 == null || date2 == null) return  0;
            difference = (date2.getTime() - date1.getTime()) / 3600000;
            return Integer.parseInt(String.valueOf(difference % 24));
        } catch (Exception e) {
            return 0;
        }
    }

    public static Constants.LocationType inspectionForUnitOrAssetOrCommonArea(OneSiteInspection inspection) {
        return inspection.getLocationType();
    }

    /**
     * Checks unit, then common area, then apartment, and the first match wins. The unit id must
     * parse as a number above zero. A non-numeric unit id makes Long.valueOf throw, and nothing
     * here catches it. A common area only needs a non-empty id.
     */
    public static Constants.LocationType assetForUnitOrCommonAreaOrApartment(OneSiteAsset asset) {

        if (asset.getUnitId() != null && !asset.getUnitId().isEmpty() && Long.valueOf(asset.getUnitId()) > 0)
            return Constants.LocationType.Unit;
        if (asset.getCommonAreaId() != null &&    !asset.getCommonAreaId().isEmpty())
            return Constants.LocationType.CommonArea;
        if (asset.getApartmentId() != null  && asset.getApartmentId() > 0)
            return Constants.LocationType.Apartment;
        return Constants.LocationType.None;

    }

    /**
     * An area counts as performed only when every item has a non-empty status id. An area with no
     * items also counts, since 0 matches a size of 0. Example: areas with 3/3 and 2/4 items done
     * give 1.
     */
    public static Integer inspectionPerformedAreaCount(OneSiteInspection inspection) {
        Integer performedCount = 0;
        List<OneSiteInspectionArea> areas = inspection.getAreasSafe();
        for(OneSiteInspectionArea area : areas) {
            Integer tempCount = 0;
            List<OneSiteInspectionAreaItem> areaItems = area.getItems();
            for(OneSiteInspectionAreaItem item : areaItems) {
                if(item.getStatusId() != null && !item.getStatusId().isEmpty()) {
                    tempCount = tempCount + 1;
                }
            }
            if(tempCount == area.getItems().size()) {
                performedCount = performedCount + 1;
            }
        }
        return performedCount;
    }

    /**
     * Same per-area rule as for inspections, but an item is done by its status name rather than
     * its status id.
     */
    public static Integer turnCaddyPerformedAreaCount(OneSiteTurnCaddy turnCaddy) {
        Integer performedCount = 0;
        List<OneSiteTurnCaddyArea> areas = turnCaddy.getAreas();
        for(OneSiteTurnCaddyArea area : areas) {
            Integer tempCount = 0;
            List<OneSiteTurnCaddyAreaItem> areaItems = area.getItems();
            for(OneSiteTurnCaddyAreaItem item : areaItems) {
                if(item.getStatusName() != null && !item.getStatusName().isEmpty()) {
                    tempCount = tempCount + 1;
                }
            }
            if(tempCount == area.getItems().size()) {
                performedCount = performedCount + 1;
            }
        }
        return performedCount;
    }


    /**
     * Returns one past the highest non-null order index, e.g. indices 2 and 5 give 6. With no
     * images, or no index of 0 or more, it returns 0. Any other object type is treated as having no
     * images.
     */
    public static Integer getNextImageOrderIndex(Object object) {
        Integer maxIndex = -1;
        // Starts from an empty list, so an unsupported object type skips the loop and the method
        // returns 0.
        List<OneSiteImageDocument> mImages = new ArrayList<>();
        if(object instanceof OneSiteInspectionAreaItem) {
            mImages = ((OneSiteInspectionAreaItem)object).getImages();
        } else if(object instanceof OneSiteWorkOrder) {
            mImages = ((OneSiteWorkOrder)object).getImages();
        } else if(object instanceof OneSiteAsset) {
            mImages = ((OneSiteAsset)object).getImages();
        }
        for(OneSiteImageDocument o: mImages) {
            if(o.getOrderIndex() != null) {
                if(o.getOrderIndex() >= maxIndex) {
                    maxIndex = o.getOrderIndex();
                }
            }
        }
        if(maxIndex >= -1) {
            maxIndex += 1;
        }
        return maxIndex;
    }

    /**
     * Every branch returns the work order's location, so the request type only decides which
     * comparison runs. It is compared with the string form of the constants, and a null request
     * type id throws.
     */
    public static String getAddressSR(OneSiteServiceRequest serviceRequest, OneSiteWorkOrder workOrder) {
        if(serviceRequest.getRequestTypeId().equals(Constants.RequestTypeBuilding.toString())) {
            return workOrder.getLocation();
        } else if(serviceRequest.getRequestTypeId().equals(Constants.RequestTypeUnit.toString())) {
            return workOrder.getLocation();
        } else {
            return workOrder.getLocation();
        }
    }

    /**
     * Returns fixed three-line text, with embedded newlines that break it into lines when
     * displayed; the two methods below follow the same form.
     */
    public static String getAddressInspection() {
        return ("Inspection_Address_String,\n Sampleton, Tx \n 000000");

    }

    public static String getAddressMR() {
        return ("MR_Address_String,\n Sampleton, Tx \n 000000");

    }

    public static String getAddressTurnCaddy() {
        return ("TC_Address_String,\n Sampleton, Tx \n 000000");

    }

    /**
     * For each old item that has images, it searches every new item for one with the same order,
     * template id (case-insensitive) and name. Each matching image gets that item's pk and id and
     * is persisted with update(). resetImages then runs on each new item visited and on each old
     * item. Returns false if anything throws, but updates already written stay.
     */
    public static Boolean transferInspectionImages(OneSiteInspection oldInspection, OneSiteInspection newInspection) {
        try {
            for (OneSiteInspectionArea oldArea: oldInspection.getAreasSafe()) {
                for(OneSiteInspectionAreaItem oldItem : oldArea.getItems()) {
                    if(oldItem.getImages() != null && oldItem.getImages().size() > 0) {
                        for(OneSiteInspectionArea area: newInspection.getAreasSafe()) {
                            for(OneSiteInspectionAreaItem item : area.getItems()) {
                                if(oldItem.getOrder().equals(item.getOrder()) && oldItem.getItemTemplateId().equalsIgnoreCase(item.getItemTemplateId()) && oldItem.getName().equalsIgnoreCase(item.getName())) {
                                    for(OneSiteImageDocument image : oldItem.getImages()) {
                                        image.setInspectionAreaItemPk(item.getPk());
                                        image.setInspectionAreaItemId(item.getId());
                                        image.update();
                                    }
                                }
                                item.resetImages();
                            }
                        }
                    }
                    oldItem.resetImages();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Matches old and new work orders on category, item and issue id, and repoints each image's
     * work-order id and pk before update(). The new request's work orders are queried again for
     * each old work order that has images. Failures are only printed, so the caller cannot tell
     * whether anything moved.
     */
    public static void transferWorkOrderImages(OneSiteServiceRequest oldServiceRequest, OneSiteServiceRequest newServiceRequest) {
        GreenDaoHelper mDaoHelper = GreenDaoHelper.INSTANCE;
        try {
            for(OneSiteWorkOrder oldWorkOrder : oldServiceRequest.getWorkOrder()) {
                if(oldWorkOrder.getImages() != null && oldWorkOrder.getImages().size() > 0) {
                    for(OneSiteWorkOrder workorder: mDaoHelper.getWorkOrdersByServiceRequestId(newServiceRequest.getId())) {
                        if(oldWorkOrder.getCategoryId().equals(workorder.getCategoryId()) && oldWorkOrder.getItemId().equals(workorder.getItemId()) && oldWorkOrder.getIssueId().equals(workorder.getIssueId())) {
                            for (OneSiteImageDocument image : oldWorkOrder.getImages()) {
                                image.setWorkOrderId(workorder.getId());
                                image.setWorkOrderPk(workorder.getPk());
                                image.update();
                            }
                        }
                        workorder.resetImages();
                    }
                }
                oldWorkOrder.resetImages();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Priority numbers 1–2 give HIGH, 3–5 MEDIUM, 6–8 LOW, and any other number gives NONE. A null
     * priority or a null number throws when unboxed for the comparison, and the catch also returns
     * NONE.
     */
    public static String priorityAsString(OneSitePriority priority){

        try {
            Long difficulty =  priority.getPriorityNumber();
            if (difficulty == 1 || difficulty == 2) return "HIGH";
            if (difficulty == 3 || difficulty == 4 || difficulty == 5) return "MEDIUM";
            if (difficulty == 6 || difficulty == 7 || difficulty == 8) return "LOW";
            return  "NONE";
        } catch (Exception e) {
            return  "NONE";
        }
    }



    /**
     * Each log's hours and minutes become milliseconds before summing. Example: 1h30m plus 0h45m
     * is 8,100,000 ms, which calculateTime prints as "02:15:00". A null list or field falls back
     * to "0:00:00", not the two-digit "00:00:00" used elsewhere.
     */
    public static String calculateWorkedTime(List<OneSiteWorkLog> listWorkLog) {
        Long totalTimeSqr = 0L;
        try {
            for(OneSiteWorkLog log : listWorkLog) {
                totalTimeSqr += (log.getWorkedHours().intValue() * 1000 * 60 * 60) + (log.getWorkedMinutes().intValue() * 1000 * 60);

            }
            return calculateTime(totalTimeSqr);
        } catch (Exception e) {
            return "0:00:00";
        }
    }


    /**
     * Sums end minus start for every log. One log without a start or end time throws, and the
     * whole result becomes "0:00:00".
     */
    public static String calculateInspectionWorkedTime(List<OneSiteInspectionWorkLog> listWorkLog) {
        Long totalTimeSqr = 0L;
        try {
            for(OneSiteInspectionWorkLog log : listWorkLog) {
                totalTimeSqr += log.getWorkEndTime().getTime() - log.getWorkStartTime().getTime();
            }

            return calculateTime(totalTimeSqr);
        } catch (Exception e) {
            return "0:00:00";
        }
    }

    /**
     * A null start or end time throws on getTime() and is caught, giving "00:00:00".
     */
    public static String calculateCurrentTime(Date startTime, Date endTime) {
        try {
            Long difftime = endTime.getTime() - startTime.getTime();
            return  calculateTime(difftime);
        } catch (Exception e) {
            return "00:00:00";
        }
    }
 public static String calculateCurrentTime(Long totalTimeSqr) {
        try {
            return calculateTime(totalTimeSqr);
        } catch (Exception e) {
            return "00:00:00";
        }
    }

     /**
      * Returns the raw millisecond difference, not seconds, or 0 when either date is null.
      */
     public static Long calculateCurrentTimeInSeconds(Date startTime, Date endTime) {
        if (endTime!=null && startTime !=null) {
            return endTime.getTime() - startTime.getTime();
        }else{
            return 0L;
        }
    }


    /**
     * Splits milliseconds into hours, minutes and seconds, with hours wrapped modulo 24, so 25
     * hours prints as "01:00:00". Example: 3,723,000 ms is 3,723 s, which prints "01:02:03". A
     * negative span gives negative fields.
     */
    private static String calculateTime(Long diff) {
        try {
            int hours = (int) (diff / (1000 * 60 * 60) % 24);
            int minutes = (int) (diff / (1000 * 60) % 60);
            int seconds = (int) (diff / (1000)) % 60;
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } catch (Exception e) {
            return "0:00:00";
        }
    }

    /**
     * When there are leftover seconds, a minute is added before hours and minutes are computed, so
     * minutes round up while the seconds field keeps its original value. Example: 90,000 ms has 30
     * leftover seconds, becomes 150,000 ms, and prints "0:02:30". Hours take at least one digit
     * and wrap at 24.
     */
    public static String calculateTotalTime(Date startTime, Date endTime) {
        try {
            Long diff = endTime.getTime() - startTime.getTime();
            int seconds = (int) (diff/ 1000) % 60;
            if (seconds > 0){
                diff+=1000*60;
            }
            int hours = (int) (diff / (1000 * 60 * 60) % 24);
            int minutes = (int) (diff / (1000 * 60) % 60);
            return String.format("%01d:%02d:%02d", hours, minutes, seconds);
        } catch (Exception e) {
            return "00:00:00";
        }
    }

    /**
     * Same rounding as the date version. Example: 3,601,000 ms has 1 leftover second, becomes
     * 3,661,000 ms, and prints "1:01:01".
     */
    public static String calculateTotalTime(Long totalTimeSqr) {
        try {
            Long diff = totalTimeSqr;
            int seconds = (int) (diff/ 1000) % 60;
            if (seconds > 0){
                diff+=1000*60;
            }
            int hours = (int) (diff / (1000 * 60 * 60) % 24);
            int minutes = (int) (diff / (1000 * 60) % 60);
            return String.format("%01d:%02d:%02d", hours, minutes, seconds);
        } catch (Exception e) {
            return "00:00:00";
        }
    }

    /**
     * Stores the current time under "syncStartTime" in the private "MyPrefs" file, using the
     * application context. commit() writes synchronously, so readSyncTime sees the value as soon
     * as this returns.
     */
    public static void saveSyncTime()
    {
        Date d2 = new Date(System.currentTimeMillis());

        SharedPreferences prefs = MaintenanceApplicationKt.getApp().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("syncStartTime", d2.getTime());
        editor.commit();
    }

    /**
     * With nothing saved, the default is the current time, so the result is "0 minutes ago".
     * diffSeconds actually holds whole minutes, so the first branch covers gaps under an hour.
     * Example: 45 minutes gives "45 minutes ago", 90 minutes gives "1 hours ago", and 50 hours
     * gives "2 days ago".
     */
    public static String readSyncTime(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            Date d2 = new Date(System.currentTimeMillis());
            Long syncStartTime = prefs.getLong("syncStartTime", d2.getTime());
            long diff = d2.getTime() - syncStartTime;

            long diffSeconds = diff / 1000 / 60;
            long diffMinutes = diff / 60000;
            long diffHours = diffMinutes / 60;
            long diffDays = diffHours / 24;

            if (diffSeconds < 60) {
                return String.valueOf(diff / 1000 / 60) + " minutes ago";
            } else if (diffHours < 24) {
                return String.valueOf(diffHours) + " hours ago";
            } else {
                return String.valueOf(diffDays) + " days ago";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when the helper finds a logged-in technician record for the null argument passed here.
     */
    public static boolean isUserTechnician() {
        GreenDaoHelper dao = GreenDaoHelper.INSTANCE;
        return dao.getLoggedInTechnician(null) != null;
    }

    /**
     * The sum is turned into text with String.valueOf, so 12.5 prints as "12.5" and not "12.50". A
     * null list, or any failure while summing, returns "0.00".
     */
    public static String calculateSRTotalCharges(List<OneSiteWorkLog> listWorkLog) {
        Double totalCharges = 0.0;

        try {
            for(OneSiteWorkLog log : listWorkLog) {
                totalCharges += log.getBillResidentAmount();
            }
            return String.valueOf(totalCharges);
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Exact, case-sensitive status names choose the drawable; "Completed" and "Complete" share
     * one. An unlisted name leaves the current image unchanged, and a null name throws from the
     * string switch.
     */
    public static void setStatusView(ImageView statusAvatarView, String statusName) {
       switch (statusName) {
            case "Scheduled":
                statusAvatarView.setImageResource(R.drawable.fp_schedule);
                break;
            case "In progress":
                statusAvatarView.setImageResource(R.drawable.fp_inprogress);
                break;
            case "Completed":
                statusAvatarView.setImageResource(R.drawable.fp_complete);
                break;
            case "Complete":
                statusAvatarView.setImageResource(R.drawable.fp_complete);
                break;
            case "Canceled":
                statusAvatarView.setImageResource(R.drawable.fp_cancel);
                break;
           case "On hold":
                statusAvatarView.setImageResource(R.drawable.fp_onhold);
                break;
           case "Dispatched":
               statusAvatarView.setImageResource(R.drawable.fp_dispatched);
               break;
        }
    }

    /**
     * A null part cost adds zero. The sum is formatted as currency for the given locale, e.g. 3.5
     * and 2 in Locale.US give "$5.50".
     */
    public static String calculateTotalPartItemsCost(List<OneSitePartItem> mPartItems, Locale locale) {
            Double sum = 0.0;
        for (OneSitePartItem partItem: mPartItems){
            sum+= partItem.getPartCost() == null ? 0.0 : partItem.getPartCost().doubleValue() ;
        }
        return NumberFormat.getCurrencyInstance(locale).format(sum);}

    /**
     * There is no null guard here, unlike the part-cost sum, so each inventory item must supply a
     * total cost.
     */
    public static String calculateTotalInventoryItemsCost(List<OneSiteWorkOrderInventoryItem> mInventoryItems, Locale locale) {
        Double sum = 0.0;
        for (OneSiteWorkOrderInventoryItem inventoryItem: mInventoryItems){
            sum+= inventoryItem.getTotalCost();
        }
        return NumberFormat.getCurrencyInstance(locale).format(sum);
    }

    /**
     * Each quantity is truncated to an int by intValue() before adding, so a fractional quantity
     * loses its fraction.
     */
    public static String calculatePartsQuantity(List<OneSitePartItem> mPartItems) {
        int sum = 0;
        for (OneSitePartItem partItem: mPartItems){
            sum+= partItem.getQuantity().intValue();
        }
        return String.valueOf(sum);}

    public static String calculateInventoryItemsQuantity(List<OneSiteWorkOrderInventoryItem> mInventoryItems) {
        int sum = 0;
        for (OneSiteWorkOrderInventoryItem partItem: mInventoryItems){
            sum+= partItem.getQuantity();
        }
        return String.valueOf(sum);}

    /**
     * Both 401 and 403 only show the toast and log out when a PIN is stored; otherwise nothing is
     * shown. Other codes show the server's message. A null response shows the generic
     * network-failure string. A null status code throws from the string switch.
     */
    public static void showGenericNetworkFailureToast(Context context, ErrorResponse errorResponse) {
        if (errorResponse != null) {
            String errorStatusCode = errorResponse.getStatusCode();
            switch (errorStatusCode) {
                case "401":
                case "403":
                    if (!TextUtils.isEmpty(SessionService.INSTANCE.getUserPIN())) {
                        showErrorToast("Request unauthorized you will need to log back in.", context);
                        SessionService.INSTANCE.logOut(null, false);
                    }
                    break;
                default:
                    Utils.showErrorToast(errorResponse.getMessage(), context);
                    break;
            }
        } else {
            Utils.showErrorToast(context.getString(R.string.generic_network_failure_notice), context);
        }
    }

    /**
     * Posting to the main looper lets background threads call this. With a null context nothing is
     * posted.
     */
    public static void showErrorToast(final String msg, final Context context) {
        if (context != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            if (context != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
            }


        }
    }

    /**
     * Same main-thread posting as showErrorToast; the message comes from a string resource
     * resolved when the runnable runs.
     */
    public static void showNetworkErrorToast(final Context context) {
        if (context != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            if (context != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(context, context.getString(R.string.internet_connection_available), Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
            }

        }
    }

    /**
     * Any element that is not a OneSiteWorkLog is cast to OneSiteInspectionWorkLog, so the list
     * may mix both types. Any other element type throws ClassCastException.
     */
    public static Double calculateTotalAmount(List<?> list) {
        Double totalAmount = 0.0;
        for(Object o : list) {
            if(o instanceof OneSiteWorkLog) {
                totalAmount += ((OneSiteWorkLog)o).getBillResidentAmount();
            } else {
                totalAmount += ((OneSiteInspectionWorkLog)o).getBillResidentAmount();
            }
        }
        return totalAmount;
    }

    public static Double calculateTotalLedgerAmount(List<OneSiteLedger> list) {
        Double totalAmount = 0.0;
        for(OneSiteLedger o : list) {
            totalAmount += o.getOpenBalance();
        }
        return totalAmount;
    }

    /**
     * Compares each stored card name, ignoring case, with the card type's toString(), and returns
     * on the first match. An empty card-type table returns false.
     */
    public static Boolean isCardAcceptedByProperty(CardType cardType) {
        GreenDaoHelper db = GreenDaoHelper.INSTANCE;
        for(OneSiteCardType type:db.getCardTypes()) {
            if(type.getCardName().equalsIgnoreCase(cardType.toString())) {
               return  true;
            }
        }
        return false;
    }

    /**
     * Each module runs its own set of "marked for sync" queries and reports whether any returned
     * pending records. MakeReady and ServiceRequest differ only in which work-order query runs;
     * the part item, work log, inventory item and image queries are shared, so pending records
     * there make both report true. A module with no case here keeps the initial false.
     */
    public static boolean isPartialSyncRequired(Constants.Module module) {
        boolean partialSyncRequired = false;
        List<OneSiteInspection> oneSiteInspectionsToBeSync;
        List<OneSiteImageDocument> oneSiteInspectionImageDocumentsToBeSync;
        List<OneSiteInspectionWorkLog> oneSiteInspectionsWorkLogToBeSync;
        List<OneSiteImageDocument> oneSiteInspectionImageDocumentsToBeDeleted;
        Boolean oneSiteInspectionsServiceRequestToBeSync;
        List<OneSiteInspectionWorkLog> oneSiteEditInspectionsWorkLogToBeSync;

        List<OneSiteWorkOrder> oneSiteWorkOrdersToBeSync;
        List<OneSiteImageDocument> oneSiteWorkOrderImageDocumentsToBeSync;
        List<OneSitePartItem> onsSitePartItemsToBeSync;
        List<OneSiteWorkLog> onsSiteWorkLogsToBeSync;
        List<OneSiteWorkOrderInventoryItem> onsSiteWorkOrderInventoryItemsToBeSync;
        List<OneSiteImageDocument> oneSiteWorkOrderImageDocumentsToBeDeleted;

        List<OneSiteTurnCaddy> oneSiteTurnCaddyMoveOutInspectionsToBeSync;
        List<OneSiteTurnCaddyTask> oneSiteTurnCaddyTasksToBeSync;

        List<OneSiteAsset> oneSiteAssetsToBeSync;
        List<OneSiteImageDocument> oneSiteAssetImageDocumentsToBeSync;
        List<OneSiteImageDocument> oneSiteAssetImageDocumentsToBeDeleted;



        GreenDaoHelper mDaoHelper = GreenDaoHelper.INSTANCE;

        switch (module) {
            case MakeReady:
                oneSiteWorkOrdersToBeSync = mDaoHelper.getMrWorkOrdersMarkedForSync();
                onsSitePartItemsToBeSync =  mDaoHelper.getPartItemsMarkedForSync();
                oneSiteWorkOrderImageDocumentsToBeSync = mDaoHelper.getWorkOrderImageDocumentsMarkedForSync();
                onsSiteWorkLogsToBeSync = mDaoHelper.getWorkLogsMarkedForSync();
                onsSiteWorkOrderInventoryItemsToBeSync = mDaoHelper.getWorkOrderInventoryItemsMarkedForSync();
                oneSiteWorkOrderImageDocumentsToBeDeleted = mDaoHelper.getWorkOrderImageDocumentsMarkedForDelete();
                partialSyncRequired = (oneSiteWorkOrderImageDocumentsToBeSync.size() > 0
                        || onsSitePartItemsToBeSync.size() > 0
                        || oneSiteWorkOrdersToBeSync.size() > 0
                        || onsSiteWorkLogsToBeSync.size() > 0
                        || onsSiteWorkOrderInventoryItemsToBeSync.size() > 0
                        || oneSiteWorkOrderImageDocumentsToBeDeleted.size() > 0);
                break;
            case ServiceRequest:
                oneSiteWorkOrdersToBeSync = mDaoHelper.getSrWorkOrdersMarkedForSync();
                oneSiteWorkOrderImageDocumentsToBeSync = mDaoHelper.getWorkOrderImageDocumentsMarkedForSync();
                onsSitePartItemsToBeSync =  mDaoHelper.getPartItemsMarkedForSync();
                onsSiteWorkLogsToBeSync = mDaoHelper.getWorkLogsMarkedForSync();
                oneSiteWorkOrderImageDocumentsToBeDeleted = mDaoHelper.getWorkOrderImageDocumentsMarkedForDelete();
                onsSiteWorkOrderInventoryItemsToBeSync = mDaoHelper.getWorkOrderInventoryItemsMarkedForSync();
                partialSyncRequired = (oneSiteWorkOrderImageDocumentsToBeSync.size() > 0
                        || onsSitePartItemsToBeSync.size() > 0
                        || oneSiteWorkOrdersToBeSync.size() > 0
                        || onsSiteWorkLogsToBeSync.size() > 0
                        || onsSiteWorkOrderInventoryItemsToBeSync.size() > 0
                        || oneSiteWorkOrderImageDocumentsToBeDeleted.size() > 0);
                break;
            case TurnCaddy:
                oneSiteTurnCaddyMoveOutInspectionsToBeSync = mDaoHelper.getTurnCaddyMoveOutInspectionsMarkedForSync();
                oneSiteTurnCaddyTasksToBeSync = mDaoHelper.getTurnCaddyTaskMarkedForSync();
                partialSyncRequired = (oneSiteTurnCaddyMoveOutInspectionsToBeSync.size() > 0
                        || oneSiteTurnCaddyTasksToBeSync.size() > 0);
                break;
            case Inspection:
                oneSiteInspectionsToBeSync = mDaoHelper.getInspectionsMarkedForSync();
                oneSiteInspectionImageDocumentsToBeSync = mDaoHelper.getInspectionImageDocumentsMarkedForSync();
                oneSiteInspectionsWorkLogToBeSync = mDaoHelper.getInspectionWorkLogsMarkedForSync();
                oneSiteInspectionImageDocumentsToBeDeleted = mDaoHelper.getInspectionImageDocumentsMarkedForDelete();
                // This query returns a Boolean flag rather than a list, so it joins the condition
                // directly instead of through a size check.
                oneSiteInspectionsServiceRequestToBeSync = mDaoHelper.getServiceRequestMarkedForSyncFromInspection();
                oneSiteEditInspectionsWorkLogToBeSync =mDaoHelper.getEditInspectionWorkLogsMarkedForSync();
                partialSyncRequired = (oneSiteInspectionImageDocumentsToBeSync.size() > 0
                        || oneSiteInspectionsToBeSync.size() > 0
                        || oneSiteInspectionsWorkLogToBeSync.size() > 0
                        || oneSiteInspectionsServiceRequestToBeSync
                        || oneSiteInspectionImageDocumentsToBeDeleted.size() >0
                 || oneSiteEditInspectionsWorkLogToBeSync.size() >0);
                break;
            case Asset:
                oneSiteAssetsToBeSync = mDaoHelper.getAssetsMarkedForSync();
                oneSiteAssetImageDocumentsToBeSync = mDaoHelper.getAssetImageDocumentsMarkedForSync();
                oneSiteAssetImageDocumentsToBeDeleted = mDaoHelper.getAssetImageDocumentsMarkedForDelete();
                partialSyncRequired = (oneSiteAssetsToBeSync.size() > 0
                        || oneSiteAssetImageDocumentsToBeSync.size() > 0
                        || oneSiteAssetImageDocumentsToBeDeleted.size() >0);
                break;
        }
        return partialSyncRequired;
    }

    /**
     * Returns the stored count for the module; any module without a case returns 0.
     */
    public static int numberOfItems(Constants.Module module) {
        int retval = 0;
        GreenDaoHelper mDaoHelper = GreenDaoHelper.INSTANCE;

        switch (module) {
            case MakeReady:
                retval = mDaoHelper.getMakeReadyWorkOrdersCount();
                break;
            case ServiceRequest:
                retval = mDaoHelper.getServiceRequestWorkOrdersCount();
                break;
            case TurnCaddy:
                retval = mDaoHelper.getTurnCaddiesCount();
                break;
            case Inspection:
                retval = mDaoHelper.getInspectionsCount();
                break;
            case MakeReadyByUnit:
                retval = mDaoHelper.getMakeReadiesCount();
                break;
            case AllItems:
                retval = mDaoHelper.getMyWorkWorkOrdersCount();
                break;
            case Asset:
                retval = mDaoHelper.getAssetsCount();
                break;
        }
        return retval;

    }

    /**
     * Works in cents: amount is the total times 100, and the remainder after dividing by
     * totalItems is the number of extra cents. The base share is the unrounded quotient divided
     * back by 100. Example: 0.50 over 4 gives 50 cents, remainder 2 and base 0.125; the first two
     * entries become about 0.135 and the last two stay 0.125. With zero items the double modulo is
     * NaN, which casts to 0, and an empty list is returned.
     */
    public static List<Double> getDistributedAmount(Double totalAmount, int totalItems) {
        List<Double> amounts = new ArrayList<>();
        Double amount = totalAmount * 100;
        int noOfCents = (int) (amount % totalItems);
        int cents = 0;
        Double dividedAmount = amount/totalItems;
        dividedAmount = dividedAmount / 100;
        for(int i=0;i<totalItems;i++) {
            amounts.add(i,dividedAmount);
            // the leftover cents go one each to the first entries
            if(cents<noOfCents) {
                // Since cents is always below noOfCents, k equals cents. That index is already
                // filled because it never exceeds i, so set() cannot go out of bounds.
                int k = cents % noOfCents;
                amount = dividedAmount+0.01;
                amounts.set(k,amount);
                cents = cents+1;
            }
        }
        return amounts;
    }

    /**
     * Returns the text after the last '/', or the whole path when there is none. String.split
     * drops trailing empty parts, so "a/b/" returns "b".
     */
    public static String getImageNameAndExtForDelete(String path) {
        String[] splitArray = path.split("/");
        return splitArray[splitArray.length-1];
    }

    /**
     * Divides by densityDpi over the 160 dpi baseline. At 320 dpi the factor is 2, so 20 px
     * becomes 10 dp.
     */
    public static float convertPixelsToDp(float px, Context context){
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * The inverse of convertPixelsToDp: at 320 dpi, 10 dp becomes 20 px.
     */
    public static float convertDpToPixel(float dp, Context context){
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Matches the card type's toString() exactly, including case, against the four names.
     */
    public static int CardAccountType(CardType cardType){
        String type = cardType.toString();
        switch(type){
            case  "Visa": return Visa;
            case  "AmEx": return AmEx;
            case  "MasterCard": return MasterCard;
            case  "Discover": return Discover;
            default:  return 0;
        }
    }

    /**
     * Throws NullPointerException carrying the message when obj is null; otherwise returns obj
     * unchanged.
     */
    public static <T> T requireNonNull(T obj, String message) {
        return Objects.requireNonNull(obj, message);
    }

    /**
     * Two nulls are equal. A null and a non-null value are not, and the non-null check on a keeps
     * equals from being called on null.
     */
    public static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    public static String stringIfNull(String value) {
        return value == null ? "" : value;
    }
}
