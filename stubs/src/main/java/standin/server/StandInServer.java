/*
 * Stands in for the app's REST server (the property-maintenance back end under /mobile-api that
 * the request classes in service/serverRequests and RPService address). A small working
 * replacement: JDK HttpServer + Gson, answering every call from the in-memory Store seeded from
 * standin/server-data.json. Start: StandInServer.start(80), or `java standin.server.StandInServer [port]`.
 * The single sign-on portal's stand-in (SignInPortal) is served beside it under /connect/.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Serves a JSON REST API from an in-memory Store over the JDK HttpServer. handle strips empty
 * segments, vN segments and a leading mobile-api from the path, then tries ROUTES in declared
 * order, and the first route whose method and segments match wins. Every route except AUTH needs a
 * token that authorize put in the sessions map for one site, and serve then acts on the route's
 * collection for that site. Unmatched DELETEs fall back to deleting a record under a list path,
 * and unmatched GETs ending in a stored photo's name return its bytes. Errors are JSON with
 * StatusCode, Message and TechMessage.
 */
public final class StandInServer {

    /** What a route does with the request. */
    enum Act { AUTH, JWT, DOC, LIST, MOVE_OUT, SAVE, PAYMENT, PHOTO_POST, PHOTO_DELETE, PINS, PIN_REFRESH, WORKLOG_ID, COMPLETE, AUDIT, LEDGER_ENTRY, MINE, LEDGER }

    /** One method + path group. Path segments in braces are parameters named by the JSON key they match. */
    static final class Route {
        final String method;
        final String[] segs;
        final Act act;
        final String coll;
        final Map<String, String> filters = new LinkedHashMap<>();

        Route(String spec, Act act, String coll, String filterSpec) {
            String[] mp = spec.split(" ", 2);
            method = mp[0];
            segs = mp[1].substring(1).split("/");
            this.act = act;
            this.coll = coll;
            if (filterSpec != null) for (String f : filterSpec.split(",")) {
                String[] kv = f.split("=", 2);
                filters.put(kv[0].toLowerCase(Locale.ROOT), kv[1]);
            }
        }

        /** Path parameters by name, or null when the path does not match. */
        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segs.length) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].startsWith("{")) params.put(segs[i].substring(1, segs[i].length() - 1), path[i]);
                else if (!segs[i].equalsIgnoreCase(path[i])) return null;
            }
            return params;
        }
    }

    /** A signed-in user at one site, as named by the token Authorize issued. */
    static final class Session {
        final JsonObject user;
        final long site;

        Session(JsonObject user, long site) {
            this.user = user;
            this.site = site;
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>();

    private static void r(String spec, Act act, String coll) {
        ROUTES.add(new Route(spec, act, coll, null));
    }

    private static void r(String spec, Act act, String coll, String filters) {
        ROUTES.add(new Route(spec, act, coll, filters));
    }

    // Paths are matched without the /mobile-api base and without version segments (v2 ... v9).
    static {
        // sign-in, property and session
        r("POST /onesite/authorize", Act.AUTH, null);
        r("GET /onesite/property/activecenters", Act.DOC, "centers");
        r("GET /onesite/property/modules", Act.DOC, "modules");
        r("GET /onesite/property/features", Act.DOC, "features");
        r("GET /onesite/property/settings/{Center}", Act.DOC, "settings");
        r("GET /onesite/facilities/generalsettings", Act.DOC, "settings");
        r("GET /iot/{Vendor}/authorize", Act.JWT, "jwtTokens");
        r("GET /onesite/payments/settings", Act.DOC, "paymentSettings");
        r("POST /onesite/payments/payment", Act.PAYMENT, "payments");
        r("GET /onesite/notifications/topics", Act.LIST, "topics");
        r("GET /onesite/facilities/filteroptions", Act.LIST, "filterOptions", "module=Module");
        r("GET /onesite/staticdata/filteroptions", Act.LIST, "ledgerFilterOptions", "module=Module");
        // unit PIN codes
        r("GET /onesite/facilities/pincodes", Act.PINS, "units");
        r("POST /onesite/facilities/pincodes/refresh", Act.PIN_REFRESH, "units");
        r("GET /onesite/facilities/pincodes/{UnitID}", Act.PINS, "units");
        r("GET /onesite/facilities/pincodes/{UnitID}/{ItemId}/{Type}", Act.PINS, "pinViews");
        // property lists
        r("GET /onesite/property/apartments", Act.LIST, "apartments");
        r("GET /onesite/property/units", Act.LIST, "units");
        r("GET /onesite/property/buildings", Act.LIST, "buildings");
        r("GET /onesite/property/subdivisions", Act.LIST, "subdivisions");
        r("GET /onesite/property/details", Act.LIST, "propertyDetails");
        r("GET /onesite/property/residents", Act.LIST, "contacts", "status=Status");
        r("GET /onesite/property/currentresidents/{ResidentHouseholdId}/ledger", Act.LIST, "ledgerTransactions");
        r("GET /onesite/property/transactions/codes", Act.LIST, "transactionCodes");
        // The app sends "?category=<kind>?category=CE" and keeps every code in one table: all codes answer.
        r("GET /onesite/property/transactioncodes", Act.LIST, "ledgerTransactionCodes");
        r("GET /onesite/student/semester", Act.LIST, "semesters");
        // service request metadata
        r("GET /onesite/facilities/servicerequests/categories", Act.LIST, "categories");
        r("GET /onesite/facilities/servicerequests/items", Act.LIST, "items", "categoryIdList=ServiceCategoryId");
        r("GET /onesite/facilities/servicerequests/itemissues", Act.LIST, "issues", "itemIdList=ItemId");
        r("GET /onesite/facilities/servicerequests/serviceactions", Act.LIST, "actions", "problemItemIdList=ProblemItemId");
        r("GET /onesite/facilities/servicerequests/statusreasons", Act.LIST, "statusReasons", "status=StatusId");
        r("GET /onesite/facilities/servicerequests/types", Act.LIST, "requestTypes");
        r("GET /onesite/facilities/servicerequests/statuses", Act.LIST, "serviceRequestStatuses");
        r("GET /onesite/facilities/servicerequests/source", Act.LIST, "serviceRequestSources");
        r("GET /onesite/facilities/servicerequests/responsemethods", Act.LIST, "responseMethods");
        r("GET /onesite/facilities/servicerequests/issuelocations", Act.LIST, "issueLocations");
        r("GET /onesite/facilities/servicerequests/timeranges", Act.LIST, "timeRanges");
        r("GET /onesite/facilities/servicerequests/parts", Act.LIST, "partItems", "workOrderId=WorkOrderId");
        r("GET /onesite/facilities/parts", Act.LIST, "parts");
        r("GET /onesite/facilities/priorities", Act.LIST, "priorities");
        r("GET /onesite/facilities/commonareas", Act.LIST, "commonAreas");
        r("GET /onesite/facilities/consumptiontypes", Act.LIST, "consumptionTypes");
        r("GET /onesite/facilities/technicians", Act.LIST, "technicians", "userId=UserId,workGroupId=WorkGroupId");
        r("GET /onesite/facilities/workgroups", Act.LIST, "workGroups");
        // service requests, work orders, work logs
        r("GET /onesite/facilities/servicerequests", Act.LIST, "serviceRequests");
        r("POST /onesite/facilities/servicerequests", Act.SAVE, "serviceRequests");
        r("PUT /onesite/facilities/servicerequests", Act.SAVE, "serviceRequests");
        r("GET /onesite/facilities/servicerequests/myservicerequests", Act.MINE, "serviceRequests");
        r("GET /onesite/facilities/servicerequests/worklogs", Act.LIST, "workLogs", "workOrderId=WorkOrderId,serviceRequestId=ServiceRequestId");
        r("POST /onesite/facilities/servicerequests/worklog", Act.SAVE, "workLogs");
        r("PUT /onesite/facilities/servicerequests/worklog", Act.SAVE, "workLogs");
        r("POST /onesite/facilities/servicerequests/workorder/part", Act.SAVE, "partItems");
        r("POST /onesite/facilities/consumptionlog", Act.SAVE, "consumptionLogs");
        r("POST /onesite/facilities/servicerequests/workorders/{WorkOrderId}/photo", Act.PHOTO_POST, "photos");
        r("DELETE /onesite/facilities/servicerequests/workorders/{WorkOrderId}/photo/{Name}", Act.PHOTO_DELETE, "photos");
        r("POST /onesite/facilities/servicerequests/workorder/{WorkOrderId}/residentsignature", Act.PHOTO_POST, "photos");
        r("POST /onesite/facilities/servicerequests/workorder/{WorkOrderId}/{Activity}", Act.SAVE, "activities");
        // inspections
        r("GET /onesite/facilities/preventmaintenance/events", Act.LIST, "inspections");
        r("GET /onesite/facilities/preventmaintenance/myevents", Act.MINE, "inspections");
        r("POST /onesite/facilities/preventmaintenance/event", Act.SAVE, "inspections");
        r("PUT /onesite/facilities/preventmaintenance/event", Act.SAVE, "inspections");
        r("GET /onesite/facilities/preventmaintenance/inspections/templates", Act.LIST, "templates");
        r("GET /onesite/facilities/preventmaintenance/types", Act.LIST, "templateTypes");
        r("GET /onesite/facilities/preventmaintenance/locationtypes", Act.LIST, "locationTypes");
        r("GET /onesite/facilities/preventmaintenance/checkliststatuses", Act.LIST, "inspectionStatuses");
        r("GET /onesite/facilities/preventmaintenance/checklistitemstatuses", Act.LIST, "checklistItemStatuses");
        r("GET /onesite/facilities/preventmaintenance/worklogs", Act.LIST, "inspectionWorkLogs", "pmeId=InspectionId,inspectionId=InspectionId");
        r("POST /onesite/facilities/preventmaintenance/event/{InspectionId}/worklog", Act.WORKLOG_ID, "inspectionWorkLogs");
        r("PUT /onesite/facilities/preventmaintenance/event/{InspectionId}/billbackcharge", Act.SAVE, "inspectionWorkLogs");
        r("POST /onesite/facilities/preventmaintenance/event/{InspectionId}/activity", Act.SAVE, "activities");
        r("POST /onesite/facilities/preventmaintenance/event/{InspectionId}/{SignType}", Act.PHOTO_POST, "photos");
        r("POST /onesite/facilities/preventmaintenance/event/{InspectionId}/{SignType}/signature", Act.PHOTO_POST, "photos");
        r("POST /onesite/facilities/preventmaintenance/checklistimage/{InspectionAreaItemId}", Act.PHOTO_POST, "photos");
        r("DELETE /onesite/facilities/preventmaintenance/checklist/{InspectionAreaItemId}/{Name}", Act.PHOTO_DELETE, "photos");
        r("PUT /onesite/facilities/preventmaintenance/completeeventchecklist", Act.COMPLETE, "inspections");
        r("POST /onesite/facilities/preventmaintenance/completeeventchecklist", Act.COMPLETE, "inspections");
        // make readies and turn caddies
        r("GET /onesite/facilities/makereadies", Act.LIST, "makeReadies", "status=CurrentStatusCode");
        r("PUT /onesite/facilities/makereadies", Act.SAVE, "makeReadies");
        r("GET /onesite/facilities/makereadies/mymakereadies", Act.MINE, "makeReadies");
        r("POST /onesite/facilities/makereadies/{MakeReadyId}/activity", Act.SAVE, "activities");
        r("GET /onesite/facilities/metadata/makereadies/serviceissues", Act.LIST, "makeReadyBoardIssues");
        r("GET /onesite/facilities/student/turnboard", Act.LIST, "turnCaddies", "semesterId=SemesterId");
        r("GET /onesite/facilities/student/turnboard/semester/{SemesterId}/moveoutinspection", Act.MOVE_OUT, "turnCaddies");
        r("PUT /onesite/facilities/student/turnboard/{ServiceRequestId}/moveoutinspection", Act.SAVE, "turnCaddies");
        r("POST /onesite/facilities/student/turnboard/{ServiceRequestId}/moveoutinspection", Act.SAVE, "turnCaddies");
        r("PUT /onesite/facilities/student/turnboard/turnboardtask", Act.SAVE, "turnCaddyTasks");
        r("POST /onesite/facilities/student/turnboard/turnboardtask", Act.SAVE, "turnCaddyTasks");
        r("GET /onesite/facilities/student/turnboardtaskstatus", Act.LIST, "turnCaddyTaskStatuses");
        // assets
        r("GET /onesite/facilities/assets", Act.LIST, "assets");
        r("POST /onesite/facilities/assets", Act.SAVE, "assets");
        r("PUT /onesite/facilities/assets", Act.SAVE, "assets");
        r("GET /onesite/facilities/assets/metadata", Act.DOC, "assetMetadata");
        r("GET /onesite/facilities/assets/vendors", Act.LIST, "assetVendors");
        r("POST /onesite/facilities/asset/{AssetId}/photo", Act.PHOTO_POST, "photos");
        r("DELETE /onesite/facilities/asset/{AssetId}/photo/{Name}", Act.PHOTO_DELETE, "photos");
        // inventory
        r("GET /onesite/inventory/metadata", Act.DOC, "inventoryMetadata");
        r("GET /onesite/inventory/locations", Act.LIST, "inventoryLocations", "inventoryItemId=InventoryItemId");
        r("GET /onesite/inventory/serialnumbers", Act.LIST, "serializedAssets", "inventoryItemId=InventoryItemId");
        r("GET /onesite/inventory/items", Act.LIST, "inventoryItems",
                "barCode=Barcode,problemItemId=ProblemItemId,inventoryItemId=Id,itemNameOrDescription=~Name|Description,nameOrDescription=~Name|Description");
        r("GET /onesite/inventory/items/audit", Act.LIST, "inventoryItems",
                "barCode=Barcode,itemNameOrDescription=~Name|Description,nameOrDescription=~Name|Description");
        r("PUT /onesite/inventory/items/{Id}/audit", Act.AUDIT, "inventoryItems");
        r("GET /onesite/inventory/orders", Act.LIST, "inventoryOrders",
                "status=Status,barCode=Barcode,itemNameOrDescription=~ItemName|ItemDescription");
        r("POST /onesite/inventory/order", Act.SAVE, "inventoryOrders");
        r("PUT /onesite/inventory/order", Act.SAVE, "inventoryOrders");
        // resident ledger
        r("GET /onesite/ledger/residents", Act.LIST, "ledgerResidents", "status=~Lists");
        r("GET /onesite/ledger/residents/{ResidentHouseholdId}/{LeaseId}/ledger", Act.LEDGER, "ledgerTransactions");
        r("GET /onesite/ledger/residents/{ResidentHouseholdId}/{LeaseId}/ledger/{TransactionId}/details", Act.LIST, "ledgerTransactionDetails");
        r("POST /onesite/ledger/residents/{ResidentHouseholdId}/{LeaseId}/payment", Act.LEDGER_ENTRY, "ledgerPayments");
        r("PUT /onesite/ledger/residents/{ResidentHouseholdId}/{LeaseId}/payment", Act.LEDGER_ENTRY, "ledgerPayments");
        r("POST /onesite/ledger/charge", Act.LEDGER_ENTRY, "ledgerCharges");
    }

    private final HttpServer http;
    private final Store store;
    private final SignInPortal portal;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private volatile boolean approvePayments;

    private StandInServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.portal = new SignInPortal(store);
    }

    /**
     * Binds port on the loopback address that the app's host name resolves to (the run's hosts file
     * maps it here; 127.0.0.1 without one) with a fresh store from the seed file, and starts serving.
     */
    public static StandInServer start(int port) {
        InetAddress address = InetAddress.getLoopbackAddress();
        try {
            address = InetAddress.getByName("ocr.example");
        } catch (IOException e) {
            // no hosts file in this run: the loopback address
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(address, port), 0);
            StandInServer server = new StandInServer(http, Store.seeded());
            http.createContext("/", server::handle);
            http.createContext("/connect/", server.portal::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind " + address.getHostAddress() + ":" + port, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /**
     * Card payments are declined (402) and recorded unpaid unless a test approves them here.
     */
    public void approvePayments(boolean approve) {
        approvePayments = approve;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("stand-in REST server on " + s.http.getAddress());
    }

    /** Lower-cased path without the /mobile-api base and without version segments. */
    static String[] normalize(String rawPath) {
        List<String> out = new ArrayList<>();
        for (String seg : rawPath.split("/")) {
            if (seg.isEmpty() || seg.matches("(?i)v\\d+")) continue;
            out.add(seg);
        }
        if (!out.isEmpty() && out.get(0).equalsIgnoreCase("mobile-api")) out.remove(0);
        return out.toArray(new String[0]);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String p : raw.split("&")) {
            if (p.isEmpty()) continue;
            String[] kv = p.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String[] path = normalize(ex.getRequestURI().getRawPath());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            for (Route route : ROUTES) {
                Map<String, String> params = route.match(method, path);
                if (params == null) continue;
                Session session = null;
                if (route.act != Act.AUTH) {
                    session = session(ex.getRequestHeaders().getFirst("Authorization"));
                    if (session == null) {
                        send(ex, 401, error(401, "Session Expired : Please login again"));
                        return;
                    }
                }
                serve(ex, route, params, q, body, session);
                return;
            }
            if (method.equals("DELETE") && path.length > 1 && deleteRecord(ex, path)) return;
            // A photo is served back under the URL its upload answered: {upload path}/{file name}.
            if (method.equals("GET") && path.length > 0 && store.photo(path[path.length - 1]) != null) {
                if (session(ex.getRequestHeaders().getFirst("Authorization")) == null) send(ex, 401, error(401, "Session Expired : Please login again"));
                else sendBytes(ex, 200, "image/jpeg", store.photo(path[path.length - 1]));
                return;
            }
            send(ex, 404, error(404, "No such resource: " + method + " " + ex.getRequestURI()));
        } catch (com.google.gson.JsonParseException | IllegalStateException e) {
            send(ex, 400, error(400, "Bad request body: " + e.getMessage()));
        } catch (RuntimeException e) {
            send(ex, 500, error(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** DELETE of a record under any list path: {list path}/{id}. */
    private boolean deleteRecord(HttpExchange ex, String[] path) throws IOException {
        String[] parent = java.util.Arrays.copyOf(path, path.length - 1);
        for (Route route : ROUTES) {
            if (route.act != Act.LIST || route.match("GET", parent) == null || route.segs.length != parent.length) continue;
            Session session = session(ex.getRequestHeaders().getFirst("Authorization"));
            if (session == null) {
                send(ex, 401, error(401, "Session Expired : Please login again"));
            } else if (store.remove(route.coll, session.site, path[path.length - 1])) {
                send(ex, 200, "{\"Success\":true}");
            } else {
                send(ex, 404, error(404, "No record " + path[path.length - 1]));
            }
            return true;
        }
        return false;
    }

    /** The session of an Authorization header "basic user:token" (or a bare token), or null. */
    private Session session(String header) {
        if (header == null) return null;
        String h = header.trim();
        if (h.toLowerCase(Locale.ROOT).startsWith("basic ")) h = h.substring(6).trim();
        String token = h.contains(":") ? h.substring(h.lastIndexOf(':') + 1) : h;
        Session s = sessions.get(token);
        if (s == null) return null;
        if (header.contains(":") && !h.substring(0, h.lastIndexOf(':')).equalsIgnoreCase(s.user.get("UserName").getAsString())) return null;
        return s;
    }

    private void serve(HttpExchange ex, Route route, Map<String, String> params, Map<String, String> q, byte[] body, Session session) throws IOException {
        Long site = session == null ? null : session.site;
        switch (route.act) {
            case AUTH:
                authorize(ex, body);
                return;
            case JWT: {
                JsonObject t = new JsonObject();
                t.addProperty("Vendor", params.get("Vendor"));
                t.addProperty("Token", UUID.randomUUID().toString());
                send(ex, 200, store.save(route.coll, site, t).toString());
                return;
            }
            case DOC: {
                JsonElement doc = store.doc(route.coll, site);
                if (doc == null) send(ex, 404, error(404, "No " + route.coll + " for site " + site));
                else send(ex, 200, doc.toString());
                return;
            }
            case LIST:
                list(ex, route, params, q, site);
                return;
            case MOVE_OUT: {
                // The semester's move-out inspections together with the site's checklist, task and
                // response-status metadata that they are built from.
                JsonElement meta = store.doc("turnCaddyMetaData", site);
                if (meta == null) {
                    send(ex, 404, error(404, "No turn caddy metadata for site " + site));
                    return;
                }
                JsonArray inspections = new JsonArray();
                for (JsonObject o : store.list(route.coll, site, 0)) {
                    if (passes(o, params, q, route.filters)) inspections.add(o);
                }
                JsonObject answer = new JsonObject();
                answer.add("MetaData", meta);
                answer.add("Inspections", inspections);
                send(ex, 200, answer.toString());
                return;
            }
            case PAYMENT: {
                JsonObject sent = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                if (!charge(ex, sent, site)) return;
                send(ex, 200, store.save(route.coll, site, sent).toString());
                return;
            }
            case SAVE:
            case WORKLOG_ID:
            case LEDGER_ENTRY: {
                JsonElement sent = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                JsonArray out = new JsonArray();
                for (JsonElement el : sent.isJsonArray() ? sent.getAsJsonArray() : single(sent)) {
                    JsonObject o = el.getAsJsonObject();
                    params.forEach((k, v) -> { if (!o.has(k) || Store.text(o.get(k)).isEmpty()) o.add(k, Store.number(v)); });
                    boolean fresh = store.find(route.coll, site, Store.text(o.get(store.idKey(route.coll)))) == null;
                    if (route.act == Act.LEDGER_ENTRY && cardNumber(o) != null && !charge(ex, o, site)) return;
                    if (fresh && route.coll.equals("inspections")) checklistFromTemplate(o, site);
                    // the app's reschedule: the move-out inspection goes to the date it sends as InspectedDate
                    if (route.coll.equals("turnCaddies") && !Store.text(o.get("InspectedDate")).isEmpty()) o.add("MoveOutInspectionDate", o.get("InspectedDate"));
                    if (fresh && route.coll.equals("assets")) assetLocation(o);
                    if (!fresh && route.coll.equals("assets")) assetAction(q.getOrDefault("action", ""), o, site);
                    if (!fresh && route.coll.equals("inspections") && completed(store.find(route.coll, site, Store.text(o.get("Id"))))) {
                        send(ex, 400, error(400, "Inspection " + Store.text(o.get("Id")) + " cannot be updated, it is already Completed"));
                        return;
                    }
                    JsonObject saved = store.save(route.coll, site, o);
                    if (route.act == Act.LEDGER_ENTRY && fresh && route.method.equals("POST")) postToLedger(saved, site);
                    out.add(saved);
                }
                if (route.act == Act.WORKLOG_ID) send(ex, 200, Store.text(out.get(0).getAsJsonObject().get(store.idKey(route.coll))));
                else send(ex, 200, (sent.isJsonArray() ? out : out.get(0)).toString());
                return;
            }
            case PHOTO_POST:
                photoPost(ex, route, params, body, site);
                return;
            case PHOTO_DELETE: {
                String name = params.get("Name");
                boolean removed = store.removePhoto(name);
                for (JsonObject p : store.list("photos", site, 0)) {
                    if (name.equals(Store.text(p.get("FileName")))) store.remove("photos", site, Store.text(p.get("FileId")));
                }
                if (removed) send(ex, 200, "{\"Success\":true}");
                else send(ex, 404, error(404, "No photo " + name));
                return;
            }
            case MINE:
                mine(ex, route, session);
                return;
            case PINS:
                pins(ex, route, params, site);
                return;
            case PIN_REFRESH: {
                JsonObject sent = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                String unitId = Store.text(sent.get("UnitID"));
                if (store.find("units", site, unitId) == null) {
                    send(ex, 404, error(404, "No unit " + unitId));
                    return;
                }
                String old = Store.text(sent.get("Value"));
                String pin;
                do pin = String.format("%04d", random.nextInt(10000)); while (pin.equals(old));
                String fresh = pin;
                store.modify("units", unitId, u -> { u.addProperty("PinCode", fresh); u.addProperty("HasPinCode", true); });
                JsonObject out = new JsonObject();
                out.addProperty(unitId, fresh);
                send(ex, 200, out.toString());
                return;
            }
            case COMPLETE: {
                String id = q.getOrDefault("pmeid", "");
                JsonObject done = store.find(route.coll, site, id);
                if (done == null) {
                    send(ex, 404, error(404, "No inspection " + id));
                    return;
                }
                done.addProperty("Status", "Completed");
                done.addProperty("StatusId", 10);
                done.addProperty("PercentComplete", 100);
                send(ex, 200, store.save(route.coll, site, done).toString());
                return;
            }
            case LEDGER: {
                // A household's ledger: its transactions under the totals of the resident's account.
                JsonObject resident = null;
                for (JsonObject r : store.list("ledgerResidents", site, 0)) {
                    if (Store.text(r.get("HouseholdId")).equals(params.get("ResidentHouseholdId"))) resident = r;
                }
                if (resident == null) {
                    send(ex, 404, error(404, "No resident of household " + params.get("ResidentHouseholdId")));
                    return;
                }
                JsonArray transactions = new JsonArray();
                double charges = 0;
                for (JsonObject o : store.list(route.coll, site, 0)) {
                    if (!passes(o, params, q, route.filters)) continue;
                    transactions.add(o);
                    if (Store.text(o.get("TransactionType")).equals("charge")) charges += o.get("Amount").getAsDouble();
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("TotalCurrentCharges", charges);
                answer.add("TotalDeposits", resident.get("Deposits"));
                answer.add("Balance", resident.get("Balance"));
                answer.add("Transactions", transactions);
                send(ex, 200, answer.toString());
                return;
            }
            case AUDIT: {
                JsonObject sent = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject item = store.find(route.coll, site, params.get("Id"));
                if (item == null) {
                    send(ex, 404, error(404, "No inventory item " + params.get("Id")));
                    return;
                }
                if (sent.has("TotalOnHand")) item.add("TotalOnHand", sent.get("TotalOnHand"));
                item.addProperty("AuditReason", q.getOrDefault("reason", ""));
                send(ex, 200, store.save(route.coll, site, item).toString());
                return;
            }
            default:
                send(ex, 500, error(500, "unhandled " + route.act));
        }
    }

    /** The card number of a payment (top level or in CreditCardDetails), or null. */
    private static String cardNumber(JsonObject payment) {
        JsonElement details = payment.get("CreditCardDetails");
        JsonObject card = details != null && details.isJsonObject() ? details.getAsJsonObject() : payment;
        String number = Store.text(card.get("AccountNumber"));
        return number.isEmpty() ? null : number;
    }

    /**
     * Charges a card payment: recorded in "payments" with Paid true when approved, otherwise Paid
     * false and answered 402 (declined). Returns whether the payment went through.
     */
    private boolean charge(HttpExchange ex, JsonObject payment, Long site) throws IOException {
        String number = cardNumber(payment);
        JsonObject attempt = new JsonObject();
        attempt.addProperty("Amount", Store.text(payment.get("Amount")));
        attempt.addProperty("CardLast4", number == null ? "" : number.substring(Math.max(0, number.length() - 4)));
        attempt.addProperty("Paid", approvePayments);
        store.save("payments", site, attempt);
        if (!approvePayments) send(ex, 402, error(402, "Payment declined"));
        return approvePayments;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /**
     * Answers a list from the store: path parameters and mapped query parameters filter it, and a
     * TimeStamp header above 0 asks only for what changed since that revision (delta download).
     * The answer's TimeStamp header carries the store's current revision; a TimeStamp the store
     * never issued is refused with 521, after which the app clears it and downloads everything.
     */
    private void list(HttpExchange ex, Route route, Map<String, String> params, Map<String, String> q, Long site) throws IOException {
        long since = 0;
        String stamp = ex.getRequestHeaders().getFirst("TimeStamp");
        if (stamp != null && !stamp.isBlank()) {
            try {
                since = Long.parseLong(stamp.trim());
            } catch (NumberFormatException e) {
                since = -1;
            }
            if (since < 0 || since > store.revision()) {
                send(ex, 521, error(521, "Unknown TimeStamp " + stamp));
                return;
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : store.list(route.coll, site, since)) {
            if (passes(o, params, q, route.filters)) out.add(o);
        }
        ex.getResponseHeaders().set("TimeStamp", Long.toString(store.revision()));
        send(ex, 200, out.toString());
    }

    private static boolean passes(JsonObject o, Map<String, String> params, Map<String, String> q, Map<String, String> filters) {
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (o.has(p.getKey()) && !Store.text(o.get(p.getKey())).equalsIgnoreCase(p.getValue())) return false;
        }
        for (Map.Entry<String, String> f : filters.entrySet()) {
            String value = q.get(f.getKey());
            // "null" is what the app sends for an id it does not have (e.g. locations of no item): no filter.
            if (value == null || value.isEmpty() || value.equals("null")) continue;
            if (f.getValue().startsWith("~")) {
                boolean hit = false;
                for (String key : f.getValue().substring(1).split("\\|")) {
                    hit |= Store.text(o.get(key)).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
                }
                if (!hit) return false;
                continue;
            }
            boolean hit = false;
            for (String v : value.split(",")) hit |= Store.text(o.get(f.getValue())).equalsIgnoreCase(v.trim());
            if (!hit) return false;
        }
        return true;
    }

    /** Work order fields under the back end's own names (first) and the names the store keeps them under. */
    private static final String[][] WORK_ORDER_NAMES = {
            {"ProblemCategoryId", "CategoryId"}, {"ProblemItemId", "ItemId"}, {"CurrentStatusCode", "StatusId"}, {"Issue", "IssueName"}};

    /**
     * The user's own work across all the user's sites ("My Work"): service requests and make
     * readies with the work orders assigned to the user's TechnicianId, and the events assigned to
     * it. Each record names its SiteId; work orders carry the back end's own field names, service
     * requests their unit's apartment, make-ready work orders the number "{number}-{position}", and
     * service request and make-ready dates read MM/dd/yyyy hh:mm:ss a.
     */
    private void mine(HttpExchange ex, Route route, Session session) throws IOException {
        String tech = Store.text(session.user.get("TechnicianId"));
        Map<String, JsonObject> mine = new LinkedHashMap<>();
        for (JsonElement siteId : session.user.getAsJsonArray("Sites")) {
            long site = siteId.getAsLong();
            for (JsonObject o : store.list(route.coll, site, 0)) {
                String id = Store.text(o.get(store.idKey(route.coll)));
                if (mine.containsKey(id)) continue;
                if (!o.has("SiteId")) o.addProperty("SiteId", site);
                if (route.coll.equals("inspections")) {
                    if (tech.equals(Store.text(o.get("TechnicianId")))) mine.put(id, o);
                    continue;
                }
                JsonArray workOrders = new JsonArray();
                int position = 0;
                for (JsonElement w : o.has("WorkOrders") ? o.getAsJsonArray("WorkOrders") : new JsonArray()) {
                    JsonObject wo = w.getAsJsonObject();
                    position++;
                    if (!tech.equals(Store.text(wo.get("TechnicianId")))) continue;
                    for (String[] n : WORK_ORDER_NAMES) if (!wo.has(n[0]) && wo.has(n[1])) wo.add(n[0], wo.get(n[1]));
                    if (route.coll.equals("makeReadies")) wo.addProperty("WorkOrderNumber", Store.text(wo.get("WorkOrderNumber")) + "-" + position);
                    usDates(wo);
                    workOrders.add(wo);
                }
                if (workOrders.size() == 0) continue;
                o.add("WorkOrders", workOrders);
                if (route.coll.equals("serviceRequests") && !o.has("ApartmentId")) {
                    JsonObject unit = store.find("units", site, Store.text(o.get("UnitId")));
                    o.add("ApartmentId", unit == null ? new JsonPrimitive("") : unit.get("ApartmentId"));
                }
                usDates(o);
                mine.put(id, o);
            }
        }
        JsonArray out = new JsonArray();
        mine.values().forEach(out::add);
        send(ex, 200, out.toString());
    }

    /** Rewrites the record's own date-time values (yyyy-MM-ddTHH:mm:ss) as MM/dd/yyyy hh:mm:ss a. */
    private static void usDates(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getValue().isJsonPrimitive() || !e.getValue().getAsJsonPrimitive().isString()) continue;
            try {
                LocalDateTime t = LocalDateTime.parse(e.getValue().getAsString());
                e.setValue(new JsonPrimitive(t.format(DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH))));
            } catch (DateTimeParseException notADate) {
                // not a date-time: kept as stored
            }
        }
    }

    /** Unit PIN codes as the map {unitId: pin}; the per-item form also records who viewed it. */
    private void pins(HttpExchange ex, Route route, Map<String, String> params, Long site) throws IOException {
        String unitId = params.get("UnitID");
        JsonObject map = new JsonObject();
        for (JsonObject u : store.list("units", site, 0)) {
            String id = Store.text(u.get("UnitID"));
            if (u.has("PinCode") && (unitId == null || unitId.equals(id))) map.add(id, u.get("PinCode"));
        }
        if (route.coll.equals("pinViews")) {
            JsonObject view = new JsonObject();
            params.forEach((k, v) -> view.add(k, Store.number(v)));
            store.save(route.coll, site, view);
        }
        send(ex, 200, map.toString());
    }

    /** Keeps a multipart photo ("file" part) and answers its id and the URL that serves it back. */
    private void photoPost(HttpExchange ex, Route route, Map<String, String> params, byte[] body, Long site) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] file = type != null && type.contains("boundary=") ? filePart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "")) : body;
        if (file == null || file.length == 0) {
            send(ex, 400, error(400, "No file part"));
            return;
        }
        String name = UUID.randomUUID() + ".jpg";
        store.putPhoto(name, file);
        String rawPath = ex.getRequestURI().getRawPath();
        String photoPath = rawPath.toLowerCase(Locale.ROOT).endsWith("/photo") ? rawPath : rawPath.replaceAll("/+$", "");
        JsonObject rec = new JsonObject();
        params.forEach((k, v) -> rec.add(k, Store.number(v)));
        rec.addProperty("FileName", name);
        rec.addProperty("Url", "http://" + ex.getRequestHeaders().getFirst("Host") + photoPath + "/" + name);
        rec.addProperty("Size", file.length);
        JsonObject saved = store.save(route.coll, site, rec);
        send(ex, 200, saved.toString());
    }

    private static byte[] filePart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int next = indexOf(body, sep, at + sep.length);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, at, headEnd - at, StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) return java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /**
     * PUT assets?action=RETIRE retires the asset (status 3); TRANSFER keeps where it came from and
     * stores the location the transfer names in place of the old one.
     */
    private void assetAction(String action, JsonObject asset, Long site) {
        JsonObject stored = store.find("assets", site, Store.text(asset.get("Id")));
        if (action.equalsIgnoreCase("RETIRE")) {
            asset.addProperty("Status", 3);
        } else if (action.equalsIgnoreCase("TRANSFER")) {
            asset.addProperty("TransferredFromLocation", Store.text(stored.get("Location")));
            assetLocation(asset);
        }
    }

    /**
     * A new or transferred asset gets its location keys as the app posts and reads them: the unit,
     * apartment or common area it names, and "" (unit, common area) or 0 (apartment) for the ones
     * it leaves out (the app posts no null key), so no key of a former location stays beside the
     * new one.
     */
    private static void assetLocation(JsonObject asset) {
        String apartment = Store.text(asset.get("ApartmentId"));
        asset.add("ApartmentId", Store.number(apartment.isEmpty() ? "0" : apartment));
        for (String key : new String[] {"UnitId", "CommonAreaId"}) asset.addProperty(key, Store.text(asset.get(key)));
    }

    private static boolean completed(JsonObject inspection) {
        return "10".equals(Store.text(inspection.get("StatusId"))) || "Completed".equalsIgnoreCase(Store.text(inspection.get("Status")));
    }

    /**
     * A new inspection sent without checklist sections gets them from its template (and the
     * template's response statuses), as the back end builds an event from its checklist template.
     */
    private void checklistFromTemplate(JsonObject inspection, Long site) {
        JsonObject checklist = inspection.has("Checklist") && inspection.get("Checklist").isJsonObject() ? inspection.getAsJsonObject("Checklist") : new JsonObject();
        if (checklist.has("Sections") && checklist.getAsJsonArray("Sections").size() > 0) return;
        JsonObject template = store.find("templates", site, Store.text(inspection.get("TemplateId")));
        if (template == null || !template.has("Sections")) return;
        JsonArray sections = new JsonArray();
        for (JsonElement t : template.getAsJsonArray("Sections")) {
            JsonObject section = t.getAsJsonObject().deepCopy();
            section.remove("Id");
            JsonArray items = new JsonArray();
            for (JsonElement i : section.getAsJsonArray("Items")) {
                JsonObject item = i.getAsJsonObject().deepCopy();
                item.addProperty("Status", "");
                item.addProperty("Notes", "");
                items.add(item);
            }
            section.add("Items", items);
            sections.add(section);
        }
        checklist.add("Sections", sections);
        inspection.add("Checklist", checklist);
        if (!inspection.has("CheckListName") || Store.text(inspection.get("CheckListName")).isEmpty()) inspection.add("CheckListName", template.get("Name"));
        if (!inspection.has("ResponseStatuses")) {
            JsonArray statuses = new JsonArray();
            store.list("checklistItemStatuses", site, 0).forEach(statuses::add);
            inspection.add("ResponseStatuses", statuses);
        }
    }

    /** A new payment or charge becomes a transaction on the resident's ledger and moves the balance. */
    private void postToLedger(JsonObject entry, Long site) {
        String household = Store.text(entry.get("ResidentHouseholdId"));
        if (household.isEmpty()) household = Store.text(entry.get("HouseholdId"));
        double amount;
        try {
            amount = Double.parseDouble(Store.text(entry.get("Amount")).replace("$", "").replace(",", ""));
        } catch (NumberFormatException e) {
            return;
        }
        boolean payment = entry.has("PaymentType") || entry.has("CreditCardDetails");
        double signed = payment ? -amount : amount;
        JsonObject t = new JsonObject();
        t.add("ResidentHouseholdId", Store.number(household));
        if (entry.has("LeaseId")) t.add("LeaseId", entry.get("LeaseId"));
        t.addProperty("Description", Store.text(entry.get(payment ? "TransactionCodeName" : "Description")));
        t.addProperty("Amount", amount);
        t.addProperty("TransactionBalance", signed);
        t.addProperty("TransactionType", payment ? "payment" : "charge");
        t.addProperty("PaymentType", Store.text(entry.get("PaymentType")));
        t.addProperty("TransactionDate", Store.text(entry.get("TransactionDate")));
        t.addProperty("IsOpen", !payment);
        t.addProperty("Editable", payment);
        store.save("ledgerTransactions", site, t);
        for (JsonObject resident : store.list("ledgerResidents", site, 0)) {
            if (Store.text(resident.get("HouseholdId")).equals(household)) {
                double balance = resident.has("Balance") ? resident.get("Balance").getAsDouble() : 0;
                store.modify("ledgerResidents", Store.text(resident.get("ResidentMemberId")), r -> r.addProperty("Balance", balance + signed));
            }
        }
    }

    /**
     * Authorize: user name, password and company (PmcId) must match a seeded user, or an
     * Authorization id_token (a JWT from the sign-in service) must name one ("sub",
     * "preferred_username" or "email"). Each authorized site gets a fresh token.
     */
    private void authorize(HttpExchange ex, byte[] body) throws IOException {
        JsonObject sent = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject user = null;
        if (sent.has("UserName")) {
            for (JsonElement u : store.users) {
                JsonObject o = u.getAsJsonObject();
                if (o.get("UserName").getAsString().equalsIgnoreCase(Store.text(sent.get("UserName")))
                        && o.get("Password").getAsString().equals(Store.text(sent.get("Password")))
                        && store.company.get("PmcId").getAsString().equals(Store.text(sent.get("PmcId")))) user = o;
            }
        } else {
            user = userOfIdToken(ex.getRequestHeaders().getFirst("Authorization"));
        }
        if (user == null) {
            send(ex, 401, error(401, sent.has("UserName") ? "Invalid user name, password or company" : "Unknown id_token"));
            return;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().equals("Password") && !e.getKey().equals("Sites")) out.add(e.getKey(), e.getValue());
        }
        out.add("PmcId", store.company.get("PmcId"));
        out.addProperty("ExpDateTime", System.currentTimeMillis() + 12L * 3600_000L);
        JsonArray authorized = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("Sites")) {
            for (JsonElement s : store.sites) {
                JsonObject site = s.getAsJsonObject();
                if (site.get("SiteId").getAsLong() != id.getAsLong()) continue;
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, new Session(user, id.getAsLong()));
                JsonObject a = new JsonObject();
                for (String k : new String[]{"SiteId", "SiteName", "City", "State", "Zip"}) a.add(k, site.get(k));
                a.addProperty("Token", token);
                authorized.add(a);
            }
        }
        out.add("AuthorizedSites", authorized);
        send(ex, 200, out.toString());
    }

    private JsonObject userOfIdToken(String header) {
        if (header == null) return null;
        JsonObject claims = portal.claims(header.replaceFirst("(?i)^bearer\\s+", "").trim());
        if (claims == null) return null;
        for (JsonElement u : store.users) {
            JsonObject o = u.getAsJsonObject();
            for (String claim : new String[]{"sub", "preferred_username", "email"}) {
                String v = Store.text(claims.get(claim));
                if (!v.isEmpty() && (v.equalsIgnoreCase(o.get("UserName").getAsString()) || v.equalsIgnoreCase(Store.text(o.get("UserEmail"))))) return o;
            }
        }
        return null;
    }

    private static String error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("StatusCode", Integer.toString(code));
        e.addProperty("Message", message);
        e.addProperty("TechMessage", message);
        return e.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        sendBytes(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void sendBytes(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
