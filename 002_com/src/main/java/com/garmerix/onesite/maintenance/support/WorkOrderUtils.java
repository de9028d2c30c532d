/*
 * Returns the images for a work order. It queries the database by id when the order has one,
 * otherwise it returns the order's own image list. A null order gives an empty list.
 */
package com.garmerix.onesite.maintenance.support;

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderUtils {

    public static List<OneSiteImageDocument> getImages(OneSiteWorkOrder oneSiteWorkOrder, GreenDaoHelper greenDaoHelper){
        List<OneSiteImageDocument> oneSiteImageDocuments = new ArrayList<>();

        // greenDaoHelper is used only on this branch, so it may be null for an order without an
        // id.
        if (oneSiteWorkOrder != null && oneSiteWorkOrder.getId() != null) {
            oneSiteImageDocuments = greenDaoHelper.getImageDocumentsByWorkOrderd(oneSiteWorkOrder.getId());
        } else {
            if(oneSiteWorkOrder != null){
                // Returns whatever list the order holds, not the fresh ArrayList made above.
                oneSiteImageDocuments = oneSiteWorkOrder.getImages();
            }
        }

        return oneSiteImageDocuments;
    }
}
