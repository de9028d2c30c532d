/*
 * Bundles the makeReadies, partItems, imageDocuments and inventoryItems lists with their DAOs, so
 * that saving them can be handed to any thread as a Runnable. run() passes everything unchanged to
 * GetMakeReadiesRequest.saveMakeReadies.
 */
package com.garmerix.onesite.maintenance.service.serverRequests;

import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao;
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyDao;
import com.garmerix.onesite.maintenance.models.OneSitePartItemDao;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItemDao;

import java.util.ArrayList;
import java.util.List;

public final class GetMakeReadiesRequestRunnable implements Runnable {
  public final OneSiteMakeReadyDao makeReadyDao;

  public final List makeReadies;

  public final OneSitePartItemDao partItemDao;

  public final ArrayList partItems;

  public final OneSiteImageDocumentDao imageDocumentDao;

  public final ArrayList imageDocuments;

  public final OneSiteWorkOrderInventoryItemDao inventoryItemDao;

  public final ArrayList inventoryItems;

  /**
   * Stores the given references without copying, so any edits the caller makes to these lists
   * before run() executes are what gets saved.
   */
  public GetMakeReadiesRequestRunnable(OneSiteMakeReadyDao makeReadyDao, List makeReadies,
      OneSitePartItemDao partItemDao, ArrayList partItems,
      OneSiteImageDocumentDao imageDocumentDao, ArrayList imageDocuments,
      OneSiteWorkOrderInventoryItemDao inventoryItemDao, ArrayList inventoryItems) {
    this.makeReadyDao = makeReadyDao;
    this.makeReadies = makeReadies;
    this.partItemDao = partItemDao;
    this.partItems = partItems;
    this.imageDocumentDao = imageDocumentDao;
    this.imageDocuments = imageDocuments;
    this.inventoryItemDao = inventoryItemDao;
    this.inventoryItems = inventoryItems;
  }

  @Override
  public final void run() {
    // All work happens here, on the thread that calls run(); the constructor only records
    // arguments.
    GetMakeReadiesRequest.saveMakeReadies(makeReadyDao, makeReadies, partItemDao, partItems, imageDocumentDao, imageDocuments, inventoryItemDao, inventoryItems);
  }
}
