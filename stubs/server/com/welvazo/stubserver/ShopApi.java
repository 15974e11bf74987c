// Part of the server stand-in for the app's account, app and shop APIs (stubs/server; see README.md): ShopApi.
package com.welvazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The shop API (the app's MataApi, paths under /api/): products with their categories, tags,
 * promos, merchant and stock; reviews; promos; each customer's cart and addresses; regions,
 * pick-up points and couriers with shipping costs; vouchers; checkout into an invoice with one
 * order per merchant; paying an invoice from the customer's credit balance (the customer record's
 * "balance", the one the account API shows); order statuses with trace entries; complaints.
 *
 * Objects and lists are answered as {"result": ...} (the app's Gson unwraps them), deletes as
 * {"count": n}, status changes as {"result": text}. The customer's calls carry an access token of
 * the account API as the access_token query parameter. Store lists: products, categories,
 * merchants, promos, product_reviews, regions (provinces with their cities and districts),
 * pickup_points, couriers (with packages and their rates), shop_vouchers, carts, addresses,
 * invoices, shop_orders, complaints.
 */
public class ShopApi {

    /**
     * Order status codes, as the app's UtilView names them (1..12).
     */
    public static final int ORDER_PLACED = 1;
    public static final int ORDER_PAID = 2;
    public static final int ORDER_SHIPPED = 5;
    public static final int ORDER_DELIVERED = 6;
    public static final int ORDER_SUCCESS = 7;
    public static final int ORDER_CANCELED = 8;
    public static final int ORDER_COMPLAINT = 11;
    public static final int ORDER_COMPLAINT_RESOLVED = 12;

    private static final String[] STATUS_TEXT = {"Placed", "Placed", "Paid", "Payment Verified", "Accepted",
            "Shipped", "Delivered", "Success", "Canceled", "Returned", "Pending", "Complaint",
            "Complaint Resolved"};

    public static final String INVOICE_UNPAID = "unpaid";
    public static final String INVOICE_PAID = "paid";
    public static final String INVOICE_CANCELED = "canceled";

    public static final String PAYMENT_VIA = "Mata2 Credit";
    public static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'.000Z'";

    private static final String COMPLAINT_PATH = "/api/Customers/complaint/";
    private static final String ADDRESS_PATH = "/api/Customers/address/";
    private static final String REGION_PATH = "/api/address/country/";

    private final Store store;

    public ShopApi(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("/api/Products", this::products);
        router.get("/api/Products/categories", this::categories);
        router.get("/api/Products/reviews", this::reviews);
        router.prefix("GET", "/api/Products/", this::product);
        router.get("/api/Promos", this::promos);
        router.prefix("GET", "/api/Promos/", this::promo);

        router.get("/api/Customers/cart", this::cart);
        router.post("/api/Customers/cart", this::addToCart);
        router.put("/api/Customers/cart", this::editCart);
        router.delete("/api/Customers/cart", this::deleteCart);
        router.get("/api/Customers/cart/detail", this::cartDetail);
        router.get("/api/Customers/cart/shipping-cost", this::shippingCost);
        router.get("/api/Customers/cart/validate-voucher", this::validateVoucher);
        router.post("/api/Customers/cart/checkout", this::checkout);

        router.get("/api/Customers/credit/balance", this::balance);
        router.get("/api/Customers/invoice", this::invoice);
        router.post("/api/Customers/invoice/pay", this::pay);
        router.post("/api/Customers/invoice/cancel", this::cancel);

        router.get("/api/Customers/orders", this::orders);
        router.get("/api/Customers/order", this::order);
        router.get("/api/Customers/order/trace", this::trace);
        router.post("/api/Customers/order/delivered", this::delivered);
        router.post("/api/Customers/order/success", this::success);

        router.post("/api/Customers/review", this::postReview);

        router.post("/api/Customers/complaint", this::postComplaint);
        router.get("/api/Customers/complaints", this::complaints);
        router.prefix("POST", COMPLAINT_PATH, this::replyComplaint);
        router.prefix("GET", COMPLAINT_PATH, this::complaint);

        router.get("/api/Customers/address", this::addresses);
        router.post("/api/Customers/address", this::addAddress);
        router.prefix("PUT", ADDRESS_PATH, this::editAddress);
        router.prefix("DELETE", ADDRESS_PATH, this::deleteAddress);
        router.get("/api/address/pick-up", this::pickupPoints);
        router.prefix("GET", REGION_PATH, this::regions);
        router.get("/api/Couriers", this::couriers);
    }

    // ---- products, categories, reviews, promos

    /**
     * Products, filtered by name (part of it, any case), categoryId (ids joined by |), tags (joined
     * by |, or by commas as a film's tags come) and promoId; skip/limit paging.
     */
    private Object products(Call call) {
        String name = call.param("name");
        Set<String> categories = split(call.param("categoryId"));
        Set<String> tags = split(call.param("tags"));
        String promoId = call.param("promoId");
        JsonObject promo = null;
        if (promoId != null && !promoId.isEmpty()) {
            promo = store.find("promos", "id", promoId);
            if (promo == null) {
                return result(new JsonArray());
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : records("products")) {
            if (name != null && !name.trim().isEmpty()
                    && !text(product, "name").toLowerCase(Locale.US).contains(name.trim().toLowerCase(Locale.US))) {
                continue;
            }
            if (!categories.isEmpty() && !intersects(strings(product, "categoryIds"), categories)) {
                continue;
            }
            if (!tags.isEmpty() && !intersects(lower(strings(product, "tags")), lower(tags))) {
                continue;
            }
            if (promo != null && !strings(promo, "productIds").contains(text(product, "id"))) {
                continue;
            }
            found.add(product);
        }
        JsonArray list = new JsonArray();
        for (JsonObject product : page(found, call)) {
            list.add(productView(product));
        }
        return result(list);
    }

    private Object product(Call call) {
        String id = call.path().substring("/api/Products/".length());
        return result(productView(productOf(id)));
    }

    private Object categories(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject category : records("categories")) {
            list.add(category.deepCopy());
        }
        return result(list);
    }

    /**
     * A product's reviews, newest first; skip/limit paging.
     */
    private Object reviews(Call call) {
        String productId = call.require("id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject review : records("product_reviews")) {
            if (productId.equals(text(review, "productId"))) {
                found.add(review);
            }
        }
        sort(found, "createdAt DESC");
        JsonArray list = new JsonArray();
        for (JsonObject review : page(found, call)) {
            list.add(reviewView(review));
        }
        return result(list);
    }

    private Object promos(Call call) {
        List<JsonObject> found = records("promos");
        sort(found, "startDate DESC");
        JsonArray list = new JsonArray();
        for (JsonObject promo : page(found, call)) {
            list.add(promoView(promo));
        }
        return result(list);
    }

    private Object promo(Call call) {
        JsonObject promo = store.find("promos", "id", call.path().substring("/api/Promos/".length()));
        if (promo == null) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Promo not found.");
        }
        return result(promoView(promo));
    }

    // ---- cart

    private Object cart(Call call) {
        JsonObject customer = customer(call);
        JsonArray list = new JsonArray();
        for (JsonObject line : page(cartOf(customer), call)) {
            list.add(cartView(line));
        }
        return result(list);
    }

    /**
     * Adds a product; a product already in the cart gets the quantity added. The cart may not
     * hold more than the stock.
     */
    private Object addToCart(Call call) {
        JsonObject customer = customer(call);
        JsonObject body = body(call);
        String productId = text(body, "productId");
        if (productId == null || productId.isEmpty()) {
            throw ApiException.field("productId", "productId cannot be blank.");
        }
        JsonObject product = productOf(productId);
        int quantity = intOf(body, "quantity");
        if (quantity < 1) {
            throw ApiException.field("quantity", "quantity must be at least 1.");
        }
        JsonObject line = cartLine(customer, productId);
        int total = quantity + (line != null ? intOf(line, "quantity") : 0);
        if (total > intOf(product, "stock")) {
            throw ApiException.field("quantity", "No stock available.");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("id", store.newOid());
            line.addProperty("customerOid", text(customer, "oid"));
            line.addProperty("productId", productId);
            line.addProperty("createdAt", now());
            store.list("carts").add(line);
        }
        line.addProperty("quantity", total);
        if (text(body, "notes") != null) {
            line.addProperty("notes", text(body, "notes"));
        }
        line.addProperty("updatedAt", now());
        return result(cartView(line));
    }

    /**
     * Sets the quantity (within stock) and notes of the cart line of productId.
     */
    private Object editCart(Call call) {
        JsonObject customer = customer(call);
        JsonObject line = cartLine(customer, call.require("productId"));
        if (line == null) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "The product is not in the cart.");
        }
        JsonObject body = body(call);
        int quantity = intOf(body, "quantity");
        if (quantity < 1) {
            throw ApiException.field("quantity", "quantity must be at least 1.");
        }
        if (quantity > intOf(productOf(text(line, "productId")), "stock")) {
            throw ApiException.field("quantity", "No stock available.");
        }
        line.addProperty("quantity", quantity);
        if (text(body, "notes") != null) {
            line.addProperty("notes", text(body, "notes"));
        }
        line.addProperty("updatedAt", now());
        return result(cartView(line));
    }

    private Object deleteCart(Call call) {
        JsonObject customer = customer(call);
        String productId = call.require("productId");
        int count = 0;
        Iterator<JsonElement> iterator = store.list("carts").iterator();
        while (iterator.hasNext()) {
            JsonObject line = iterator.next().getAsJsonObject();
            if (text(customer, "oid").equals(text(line, "customerOid")) && productId.equals(text(line, "productId"))) {
                iterator.remove();
                count++;
            }
        }
        return count(count);
    }

    /**
     * The cart as it would be ordered: one order per merchant with its items and totals, and the
     * totals of all; no shipping yet.
     */
    private Object cartDetail(Call call) {
        JsonObject customer = customer(call);
        JsonArray orders = new JsonArray();
        int totalPrice = 0;
        int totalDiscount = 0;
        int netTotal = 0;
        for (Map.Entry<String, List<JsonObject>> group : cartByMerchant(customer).entrySet()) {
            JsonObject order = new JsonObject();
            order.add("merchant", merchantView(group.getKey()));
            JsonArray items = new JsonArray();
            int price = 0;
            int discount = 0;
            int weight = 0;
            for (JsonObject line : group.getValue()) {
                JsonObject product = productOf(text(line, "productId"));
                int quantity = intOf(line, "quantity");
                price += intOf(product, "price") * quantity;
                discount += discountOf(product) * quantity;
                weight += intOf(product, "weight") * quantity;
                items.add(cartView(line));
            }
            order.addProperty("totalPrice", price);
            order.addProperty("totalWeight", weight);
            order.addProperty("totalShippingCost", 0);
            order.addProperty("totalDiscount", discount);
            order.addProperty("totalMargin", "0");
            order.addProperty("netTotal", price - discount);
            order.add("items", items);
            orders.add(order);
            totalPrice += price;
            totalDiscount += discount;
            netTotal += price - discount;
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("totalPrice", totalPrice);
        detail.addProperty("totalDiscount", totalDiscount);
        detail.addProperty("totalShippingCost", 0);
        detail.addProperty("totalVoucher", 0);
        detail.addProperty("totalMargin", 0);
        detail.addProperty("totalTaxes", 0);
        detail.addProperty("netTotal", netTotal);
        detail.add("orders", orders);
        return result(detail);
    }

    /**
     * What shipping the cart costs with a courier package to an address: for each merchant's
     * parcel, its weight in whole kilograms (at least one) times the package's rate for the way
     * from the merchant's city to the address. A pick-up point costs nothing.
     */
    private Object shippingCost(Call call) {
        JsonObject customer = customer(call);
        Destination destination = destination(customer, call.require("shippingAddressId"));
        int total = 0;
        if (!destination.pickup) {
            JsonObject pack = courierPackage(call.intParam("courierId", 0), call.intParam("courierPackageId", 0));
            for (Map.Entry<String, List<JsonObject>> group : cartByMerchant(customer).entrySet()) {
                int weight = 0;
                for (JsonObject line : group.getValue()) {
                    weight += intOf(productOf(text(line, "productId")), "weight") * intOf(line, "quantity");
                }
                total += cost(pack, merchantOf(group.getKey()), destination.address, weight);
            }
        }
        JsonObject cost = new JsonObject();
        cost.addProperty("totalShippingCost", total);
        JsonObject answer = new JsonObject();
        answer.add("shippingCost", cost);
        return result(answer);
    }

    private Object validateVoucher(Call call) {
        customer(call);
        String code = call.require("voucherCode");
        JsonObject voucher = store.findIgnoreCase("shop_vouchers", "code", code.trim());
        if (voucher == null) {
            throw ApiException.field("voucherCode", "Voucher code is invalid.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("voucherId", text(voucher, "id"));
        return result(answer);
    }

    /**
     * Turns the cart into an unpaid invoice with one placed order per merchant, shipped to the
     * address (or picked up at the pick-up point) with the courier package. The stock is taken
     * and the cart emptied.
     */
    private Object checkout(Call call) {
        JsonObject customer = customer(call);
        Map<String, List<JsonObject>> groups = cartByMerchant(customer);
        if (groups.isEmpty()) {
            throw new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, "The cart is empty.");
        }
        Destination destination = destination(customer, call.require("shippingAddressId"));
        int courierId = call.intParam("courierId", 0);
        int packageId = call.intParam("courierPackageId", 0);
        JsonObject pack = destination.pickup ? null : courierPackage(courierId, packageId);
        for (List<JsonObject> lines : groups.values()) {
            for (JsonObject line : lines) {
                JsonObject product = productOf(text(line, "productId"));
                if (intOf(line, "quantity") > intOf(product, "stock")) {
                    throw new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, "No stock available for " + text(product, "name") + ".");
                }
            }
        }

        String now = now();
        JsonObject invoice = new JsonObject();
        invoice.addProperty("id", store.newOid());
        invoice.addProperty("customerOid", text(customer, "oid"));
        JsonArray orderIds = new JsonArray();
        int totalShipping = 0;
        int totalDiscount = 0;
        int totalPayment = 0;
        for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
            JsonObject order = new JsonObject();
            order.addProperty("id", store.newOid());
            order.addProperty("invoiceId", text(invoice, "id"));
            order.addProperty("customerOid", text(customer, "oid"));
            order.addProperty("merchantId", group.getKey());
            if (pack != null) {
                order.addProperty("courierId", courierId);
                order.addProperty("courierPackageId", packageId);
            }
            order.add("shippingAddress", addressView(destination.address));
            JsonArray items = new JsonArray();
            int price = 0;
            int discount = 0;
            int weight = 0;
            for (JsonObject line : group.getValue()) {
                JsonObject product = productOf(text(line, "productId"));
                int quantity = intOf(line, "quantity");
                JsonObject item = new JsonObject();
                item.addProperty("id", store.newOid());
                item.addProperty("productId", text(product, "id"));
                item.addProperty("quantity", quantity);
                if (text(line, "notes") != null) {
                    item.addProperty("notes", text(line, "notes"));
                }
                item.addProperty("price", intOf(product, "price"));
                item.addProperty("discount", intOf(product, "discount"));
                item.addProperty("subtotalDiscount", discountOf(product));
                item.addProperty("netTotal", intOf(product, "price") - discountOf(product));
                item.addProperty("weight", intOf(product, "weight"));
                items.add(item);
                price += intOf(product, "price") * quantity;
                discount += discountOf(product) * quantity;
                weight += intOf(product, "weight") * quantity;
                product.addProperty("stock", intOf(product, "stock") - quantity);
            }
            int shipping = pack != null ? cost(pack, merchantOf(group.getKey()), destination.address, weight) : 0;
            order.add("items", items);
            order.addProperty("totalPrice", price);
            order.addProperty("totalWeight", weight);
            order.addProperty("totalShippingCost", shipping);
            order.addProperty("totalDiscount", discount);
            order.addProperty("totalMargin", "0");
            order.addProperty("netTotal", price - discount + shipping);
            order.addProperty("status", ORDER_PLACED);
            order.add("trace", new JsonArray());
            addTrace(order, now, destination.pickup ? "Order placed, to be picked up at " + text(destination.address, "name")
                    : "Order placed, to be shipped by " + text(courierOf(courierId), "name") + " " + text(pack, "name"));
            order.addProperty("createdAt", now);
            order.addProperty("updatedAt", now);
            store.list("shop_orders").add(order);
            orderIds.add(text(order, "id"));
            totalShipping += shipping;
            totalDiscount += discount;
            totalPayment += price - discount + shipping;
        }
        invoice.add("orderIds", orderIds);
        invoice.addProperty("status", INVOICE_UNPAID);
        invoice.addProperty("totalShippingCost", totalShipping);
        invoice.addProperty("totalDiscount", totalDiscount);
        invoice.addProperty("totalVoucher", 0);
        invoice.addProperty("totalPayment", totalPayment);
        invoice.addProperty("createdAt", now);
        store.list("invoices").add(invoice);

        Iterator<JsonElement> iterator = store.list("carts").iterator();
        while (iterator.hasNext()) {
            if (text(customer, "oid").equals(text(iterator.next().getAsJsonObject(), "customerOid"))) {
                iterator.remove();
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("invoiceId", text(invoice, "id"));
        return result(answer);
    }

    // ---- credit and invoices

    /**
     * The customer's credit balance, as text.
     */
    private Object balance(Call call) {
        JsonObject customer = customer(call);
        JsonObject answer = new JsonObject();
        answer.addProperty("balance", String.valueOf(balanceOf(customer)));
        return result(answer);
    }

    private Object invoice(Call call) {
        JsonObject customer = customer(call);
        return result(invoiceView(invoiceOf(customer, call.require("invoiceId"))));
    }

    /**
     * Pays an unpaid invoice from the credit balance, less the voucher when one is given; refused
     * when the balance is too little. The orders become paid.
     */
    private Object pay(Call call) {
        JsonObject customer = customer(call);
        JsonObject invoice = invoiceOf(customer, call.require("invoiceId"));
        if (!INVOICE_UNPAID.equals(text(invoice, "status"))) {
            throw new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, "The invoice is " + text(invoice, "status") + ".");
        }
        int total = 0;
        for (JsonObject order : ordersOf(invoice)) {
            total += intOf(order, "netTotal");
        }
        JsonObject voucher = null;
        String voucherId = call.param("voucherId");
        if (voucherId != null && !voucherId.isEmpty()) {
            voucher = store.find("shop_vouchers", "id", voucherId);
            if (voucher == null) {
                throw ApiException.field("voucherId", "Voucher is invalid.");
            }
        }
        int totalVoucher = voucher != null ? Math.min(intOf(voucher, "amount"), total) : 0;
        int payment = total - totalVoucher;
        long balance = balanceOf(customer);
        if (balance < payment) {
            throw new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, "Insufficient balance.");
        }
        customer.addProperty("balance", balance - payment);

        String now = now();
        invoice.addProperty("status", INVOICE_PAID);
        invoice.addProperty("totalVoucher", totalVoucher);
        if (voucher != null) {
            invoice.addProperty("voucherCode", text(voucher, "code"));
        }
        invoice.addProperty("totalPayment", payment);
        invoice.addProperty("paidAt", now);
        for (JsonObject order : ordersOf(invoice)) {
            order.addProperty("paymentVia", PAYMENT_VIA);
            setStatus(order, ORDER_PAID, now, "Payment received with " + PAYMENT_VIA);
        }
        return message("Success");
    }

    /**
     * Cancels an unpaid invoice: its orders become canceled and their stock comes back.
     */
    private Object cancel(Call call) {
        JsonObject customer = customer(call);
        JsonObject invoice = invoiceOf(customer, call.require("invoiceId"));
        if (!INVOICE_UNPAID.equals(text(invoice, "status"))) {
            throw new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, "Only an unpaid order can be canceled.");
        }
        String now = now();
        invoice.addProperty("status", INVOICE_CANCELED);
        for (JsonObject order : ordersOf(invoice)) {
            for (JsonElement element : order.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject product = store.find("products", "id", text(item, "productId"));
                if (product != null) {
                    product.addProperty("stock", intOf(product, "stock") + intOf(item, "quantity"));
                }
            }
            setStatus(order, ORDER_CANCELED, now, "Order canceled by customer");
        }
        return message("OK");
    }

    // ---- orders

    /**
     * The customer's orders, sorted by the order parameter ("updatedAt desc"); skip/limit paging.
     */
    private Object orders(Call call) {
        JsonObject customer = customer(call);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : records("shop_orders")) {
            if (text(customer, "oid").equals(text(order, "customerOid"))) {
                found.add(order);
            }
        }
        String order = call.param("order");
        sort(found, order != null && !order.isEmpty() ? order : "updatedAt DESC");
        JsonArray list = new JsonArray();
        for (JsonObject record : page(found, call)) {
            list.add(orderView(record));
        }
        return result(list);
    }

    private Object order(Call call) {
        return result(orderView(orderOf(customer(call), call.require("orderId"))));
    }

    private Object trace(Call call) {
        JsonObject order = orderOf(customer(call), call.require("orderId"));
        JsonObject trace = new JsonObject();
        if (text(order, "trackingNumber") != null) {
            trace.addProperty("trackingNumber", text(order, "trackingNumber"));
        }
        trace.addProperty("status", statusText(intOf(order, "status")));
        trace.add("manifests", order.getAsJsonArray("trace").deepCopy());
        return result(trace);
    }

    /**
     * The customer confirms a shipped order has arrived.
     */
    private Object delivered(Call call) {
        JsonObject order = orderOf(customer(call), call.require("orderId"));
        if (intOf(order, "status") != ORDER_SHIPPED) {
            throw new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, "Order status must be Shipped.");
        }
        setStatus(order, ORDER_DELIVERED, now(), "Delivery confirmed by customer");
        return message("OK");
    }

    /**
     * The customer confirms a delivered order (or one whose complaint is resolved) is received in
     * order: the order is successful.
     */
    private Object success(Call call) {
        JsonObject order = orderOf(customer(call), call.require("orderId"));
        int status = intOf(order, "status");
        if (status != ORDER_DELIVERED && status != ORDER_COMPLAINT_RESOLVED) {
            throw new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, "Order status must be Delivered.");
        }
        setStatus(order, ORDER_SUCCESS, now(), "Order received by customer");
        return message("OK");
    }

    // ---- reviews

    /**
     * A review of a product the customer bought in a successful order; it counts in the
     * product's rating and review count.
     */
    private Object postReview(Call call) {
        JsonObject customer = customer(call);
        JsonObject body = body(call);
        String orderId = text(body, "orderId");
        String productId = text(body, "productId");
        JsonObject order = store.find("shop_orders", "id", orderId);
        if (order == null || !text(customer, "oid").equals(text(order, "customerOid")) || !hasItem(order, productId)) {
            throw ApiException.field("orderId", "The product is not in one of your orders.");
        }
        if (intOf(order, "status") != ORDER_SUCCESS) {
            throw ApiException.field("orderId", "Order is not yet successful.");
        }
        JsonObject review = new JsonObject();
        review.addProperty("id", store.newOid());
        review.addProperty("productId", productId);
        review.addProperty("orderId", orderId);
        review.addProperty("customerOid", text(customer, "oid"));
        review.addProperty("rating", body.has("rating") ? body.get("rating").getAsDouble() : 0);
        if (text(body, "text") != null) {
            review.addProperty("text", text(body, "text"));
        }
        review.addProperty("createdAt", now());
        store.list("product_reviews").add(review);
        return result(reviewView(review));
    }

    // ---- complaints

    /**
     * Opens a complaint about a product of a delivered order, with its first message; the order's
     * status becomes Complaint.
     */
    private Object postComplaint(Call call) {
        JsonObject customer = customer(call);
        String orderId = call.require("orderId");
        String productId = call.require("productId");
        String message = call.require("message");
        JsonObject order = store.find("shop_orders", "id", orderId);
        if (order == null || !text(customer, "oid").equals(text(order, "customerOid")) || !hasItem(order, productId)) {
            throw ApiException.field("orderId", "The product is not in one of your orders.");
        }
        int status = intOf(order, "status");
        if (status != ORDER_DELIVERED && status != ORDER_COMPLAINT && status != ORDER_COMPLAINT_RESOLVED) {
            throw ApiException.field("orderId", "Only a delivered order can get a complaint.");
        }
        String now = now();
        JsonObject complaint = new JsonObject();
        complaint.addProperty("id", store.newOid());
        complaint.addProperty("customerOid", text(customer, "oid"));
        complaint.addProperty("orderId", orderId);
        complaint.addProperty("productId", productId);
        complaint.addProperty("merchantId", text(order, "merchantId"));
        complaint.addProperty("subject", call.param("subject"));
        complaint.add("messages", new JsonArray());
        complaint.addProperty("createdAt", now);
        addMessage(complaint, message, "customer", now);
        store.list("complaints").add(complaint);
        setStatus(order, ORDER_COMPLAINT, now, "Complaint filed by customer");
        JsonObject answer = new JsonObject();
        answer.addProperty("complaintId", text(complaint, "id"));
        return result(answer);
    }

    private Object complaints(Call call) {
        JsonObject customer = customer(call);
        JsonArray list = new JsonArray();
        for (JsonObject complaint : records("complaints")) {
            if (text(customer, "oid").equals(text(complaint, "customerOid"))) {
                list.add(complaintView(complaint, "createdAt ASC"));
            }
        }
        return result(list);
    }

    /**
     * POST /api/Customers/complaint/{complaintId}/reply: the customer's message.
     */
    private Object replyComplaint(Call call) {
        JsonObject customer = customer(call);
        String rest = call.path().substring(COMPLAINT_PATH.length());
        if (!rest.endsWith("/reply")) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Page not found: " + call.path());
        }
        JsonObject complaint = complaintOf(customer, rest.substring(0, rest.length() - "/reply".length()));
        addMessage(complaint, call.require("message"), "customer", now());
        return message("OK");
    }

    /**
     * GET /api/Customers/complaint/{complaintId}: the complaint, its messages sorted by the order
     * parameter ("createdAt ASC").
     */
    private Object complaint(Call call) {
        JsonObject complaint = complaintOf(customer(call), call.path().substring(COMPLAINT_PATH.length()));
        String order = call.param("order");
        return result(complaintView(complaint, order != null && !order.isEmpty() ? order : "createdAt ASC"));
    }

    // ---- addresses, regions, couriers

    private Object addresses(Call call) {
        JsonObject customer = customer(call);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject address : records("addresses")) {
            if (text(customer, "oid").equals(text(address, "customerOid"))) {
                found.add(address);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject address : page(found, call)) {
            list.add(addressView(address));
        }
        return result(list);
    }

    private Object addAddress(Call call) {
        JsonObject customer = customer(call);
        JsonObject address = new JsonObject();
        address.addProperty("id", store.newOid());
        address.addProperty("customerOid", text(customer, "oid"));
        address.addProperty("name", call.require("name"));
        address.addProperty("address", call.require("address"));
        address.addProperty("countryId", call.intParam("countryId", 0));
        address.addProperty("provinceId", call.intParam("provinceId", 0));
        address.addProperty("cityId", call.intParam("cityId", 0));
        address.addProperty("districtId", call.intParam("districtId", 0));
        address.addProperty("zipCode", call.intParam("zipCode", 0));
        address.addProperty("recipientName", call.require("recipientName"));
        address.addProperty("recipientPhone", call.require("recipientPhone"));
        address.addProperty("createdAt", now());
        store.list("addresses").add(address);
        return result(addressView(address));
    }

    /**
     * PUT /api/Customers/address/{addressId} with the fields in a JSON body.
     */
    private Object editAddress(Call call) {
        JsonObject customer = customer(call);
        JsonObject address = addressOf(customer, call.path().substring(ADDRESS_PATH.length()));
        JsonObject body = body(call);
        for (String field : new String[]{"name", "address", "countryId", "provinceId", "cityId", "districtId",
                "zipCode", "recipientName", "recipientPhone"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                address.add(field, body.get(field).deepCopy());
            }
        }
        address.addProperty("updatedAt", now());
        return result(addressView(address));
    }

    private Object deleteAddress(Call call) {
        JsonObject customer = customer(call);
        String id = call.path().substring(ADDRESS_PATH.length());
        int count = 0;
        Iterator<JsonElement> iterator = store.list("addresses").iterator();
        while (iterator.hasNext()) {
            JsonObject address = iterator.next().getAsJsonObject();
            if (id.equals(text(address, "id")) && text(customer, "oid").equals(text(address, "customerOid"))) {
                iterator.remove();
                count++;
            }
        }
        return count(count);
    }

    /**
     * The merchants' pick-up points; the recipient name is the merchant's name.
     */
    private Object pickupPoints(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject point : records("pickup_points")) {
            list.add(addressView(point));
        }
        return result(list);
    }

    /**
     * {countryId}/provinces, {countryId}/province/{provinceId}/cities and
     * {countryId}/province/{provinceId}/city/{cityId}/districts, each as [{id, name}].
     */
    private Object regions(Call call) {
        String[] parts = call.path().substring(REGION_PATH.length()).split("/");
        JsonArray list = new JsonArray();
        int country = number(parts[0]);
        if (parts.length == 2 && parts[1].equals("provinces")) {
            for (JsonObject province : records("regions")) {
                if (intOf(province, "countryId") == country) {
                    list.add(region(province));
                }
            }
        } else if (parts.length == 4 && parts[1].equals("province") && parts[3].equals("cities")) {
            JsonObject province = province(country, number(parts[2]));
            if (province != null) {
                for (JsonElement city : province.getAsJsonArray("cities")) {
                    list.add(region(city.getAsJsonObject()));
                }
            }
        } else if (parts.length == 6 && parts[1].equals("province") && parts[3].equals("city") && parts[5].equals("districts")) {
            JsonObject city = city(province(country, number(parts[2])), number(parts[4]));
            if (city != null) {
                for (JsonElement district : city.getAsJsonArray("districts")) {
                    list.add(region(district.getAsJsonObject()));
                }
            }
        } else {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Page not found: " + call.path());
        }
        return result(list);
    }

    private Object couriers(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject courier : records("couriers")) {
            JsonObject view = new JsonObject();
            view.addProperty("id", intOf(courier, "id"));
            view.addProperty("name", text(courier, "name"));
            JsonArray packages = new JsonArray();
            for (JsonElement element : courier.getAsJsonArray("packages")) {
                packages.add(region(element.getAsJsonObject()));
            }
            view.add("packages", packages);
            list.add(view);
        }
        return result(list);
    }

    // ---- views

    /**
     * A product as the app reads it (Merchandise): prices after the percent discount, rating and
     * review count from its reviews, its merchant, plus its categories, tags and promos.
     */
    private JsonObject productView(JsonObject product) {
        JsonObject view = new JsonObject();
        copy(product, view, "id", "name", "description", "condition");
        int count = 0;
        double sum = 0;
        for (JsonObject review : records("product_reviews")) {
            if (text(product, "id").equals(text(review, "productId"))) {
                count++;
                sum += review.get("rating").getAsDouble();
            }
        }
        view.addProperty("ratings", count == 0 ? 0 : Math.round(sum / count * 10) / 10.0);
        view.addProperty("reviewCount", count);
        int price = intOf(product, "price");
        view.addProperty("price", price);
        view.addProperty("netTotal", price - discountOf(product));
        view.addProperty("discount", intOf(product, "discount"));
        view.addProperty("subtotalDiscount", discountOf(product));
        view.addProperty("weight", intOf(product, "weight"));
        view.addProperty("stock", intOf(product, "stock"));
        view.add("specifications", copyOf(product, "specifications"));
        view.add("merchant", merchantView(text(product, "merchantId")));
        view.add("imagesMerchandise", copyOf(product, "imagesMerchandise"));
        JsonArray categories = new JsonArray();
        for (String id : strings(product, "categoryIds")) {
            JsonObject category = store.find("categories", "id", id);
            if (category != null) {
                categories.add(category.deepCopy());
            }
        }
        view.add("categories", categories);
        view.add("tags", copyOf(product, "tags"));
        JsonArray promos = new JsonArray();
        for (JsonObject promo : records("promos")) {
            if (strings(promo, "productIds").contains(text(product, "id"))) {
                promos.add(text(promo, "id"));
            }
        }
        view.add("promoIds", promos);
        return view;
    }

    private JsonObject merchantView(String merchantId) {
        JsonObject merchant = merchantOf(merchantId);
        JsonObject view = new JsonObject();
        copy(merchant, view, "id", "name", "cityName");
        return view;
    }

    private JsonObject promoView(JsonObject promo) {
        JsonObject view = new JsonObject();
        copy(promo, view, "id", "title", "description", "startDate", "endDate");
        view.add("promoImages", copyOf(promo, "promoImages"));
        copy(promo, view, "url");
        view.add("productIds", copyOf(promo, "productIds"));
        return view;
    }

    private JsonObject reviewView(JsonObject review) {
        JsonObject view = new JsonObject();
        copy(review, view, "id", "productId", "orderId");
        JsonObject author = new JsonObject();
        JsonObject customer = store.find("customers", "oid", text(review, "customerOid"));
        if (customer != null) {
            String name = ((text(customer, "firstname") != null ? text(customer, "firstname") : "") + " "
                    + (text(customer, "lastname") != null ? text(customer, "lastname") : "")).trim();
            author.addProperty("name", name.isEmpty() ? text(customer, "username") : name);
            if (text(customer, "picture") != null) {
                author.addProperty("urlImg", text(customer, "picture"));
            }
        }
        view.add("customer", author);
        view.addProperty("rating", review.get("rating").getAsDouble());
        copy(review, view, "text", "createdAt");
        return view;
    }

    /**
     * A cart line (CartMerchandise): the product as it is now.
     */
    private JsonObject cartView(JsonObject line) {
        JsonObject view = new JsonObject();
        view.addProperty("id", text(line, "id"));
        view.addProperty("customerId", text(line, "customerOid"));
        view.addProperty("productId", text(line, "productId"));
        view.add("product", productView(productOf(text(line, "productId"))));
        view.addProperty("quantity", intOf(line, "quantity"));
        copy(line, view, "notes");
        return view;
    }

    /**
     * An order (Order): its items carry the product with the prices it was ordered at.
     */
    private JsonObject orderView(JsonObject order) {
        JsonObject view = new JsonObject();
        copy(order, view, "id", "invoiceId");
        view.add("merchant", merchantView(text(order, "merchantId")));
        if (order.has("courierId")) {
            JsonObject courier = courierOf(intOf(order, "courierId"));
            JsonObject cost = new JsonObject();
            cost.addProperty("courierId", intOf(order, "courierId"));
            cost.addProperty("courierPackageId", intOf(order, "courierPackageId"));
            if (courier != null) {
                cost.addProperty("courierName", text(courier, "name"));
                JsonObject pack = packageOf(courier, intOf(order, "courierPackageId"));
                if (pack != null) {
                    cost.addProperty("packageName", text(pack, "name"));
                }
            }
            cost.addProperty("totalShippingCost", intOf(order, "totalShippingCost"));
            view.add("courierCost", cost);
        }
        view.add("shippingAddress", copyOf(order, "shippingAddress"));
        copy(order, view, "totalPrice", "totalWeight", "totalShippingCost", "totalDiscount", "totalMargin",
                "netTotal", "status");
        JsonArray trace = order.getAsJsonArray("trace");
        if (text(order, "trackingNumber") != null && trace != null && trace.size() > 0) {
            JsonObject notes = new JsonObject();
            notes.addProperty("shippingStatus", text(trace.get(trace.size() - 1).getAsJsonObject(), "description"));
            view.add("shippingNotes", notes);
        }
        copy(order, view, "trackingNumber", "createdAt", "updatedAt");
        JsonArray items = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("id", text(item, "id"));
            line.addProperty("customerId", text(order, "customerOid"));
            line.addProperty("productId", text(item, "productId"));
            JsonObject product = store.find("products", "id", text(item, "productId"));
            JsonObject snapshot = product != null ? productView(product) : new JsonObject();
            copy(item, snapshot, "price", "discount", "subtotalDiscount", "netTotal", "weight");
            line.add("product", snapshot);
            line.addProperty("quantity", intOf(item, "quantity"));
            copy(item, line, "notes");
            items.add(line);
        }
        view.add("items", items);
        copy(order, view, "paymentVia");
        return view;
    }

    private JsonObject invoiceView(JsonObject invoice) {
        JsonObject view = new JsonObject();
        copy(invoice, view, "id", "status");
        JsonArray orders = new JsonArray();
        for (JsonObject order : ordersOf(invoice)) {
            orders.add(orderView(order));
        }
        view.add("order", orders);
        copy(invoice, view, "totalPayment", "totalShippingCost", "totalDiscount", "totalVoucher", "voucherCode",
                "createdAt", "paidAt");
        return view;
    }

    private JsonObject complaintView(JsonObject complaint, String order) {
        JsonObject view = new JsonObject();
        view.addProperty("complaintId", text(complaint, "id"));
        copy(complaint, view, "orderId", "productId", "merchantId", "subject");
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement element : complaint.getAsJsonArray("messages")) {
            messages.add(element.getAsJsonObject());
        }
        sort(messages, order);
        JsonArray chat = new JsonArray();
        for (JsonObject message : messages) {
            chat.add(message.deepCopy());
        }
        view.add("chatMessage", chat);
        return view;
    }

    /**
     * An address or pick-up point (ShipAddress) with the names of its region.
     */
    private JsonObject addressView(JsonObject address) {
        JsonObject view = new JsonObject();
        copy(address, view, "id", "name", "address", "zipCode", "recipientName", "recipientPhone");
        JsonObject province = province(intOf(address, "countryId"), intOf(address, "provinceId"));
        JsonObject city = city(province, intOf(address, "cityId"));
        JsonObject district = district(city, intOf(address, "districtId"));
        if (province != null) {
            view.addProperty("provinceName", text(province, "name"));
        }
        if (city != null) {
            view.addProperty("cityName", text(city, "name"));
        }
        if (district != null) {
            view.addProperty("districtName", text(district, "name"));
        }
        copy(address, view, "countryId", "provinceId", "cityId", "districtId");
        return view;
    }

    private static JsonObject region(JsonObject region) {
        JsonObject view = new JsonObject();
        view.addProperty("id", intOf(region, "id"));
        view.addProperty("name", text(region, "name"));
        return view;
    }

    // ---- look-ups

    private JsonObject customer(Call call) {
        return store.authenticateToken(call.param("access_token"));
    }

    private JsonObject productOf(String id) {
        JsonObject product = store.find("products", "id", id);
        if (product == null) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Product not found.");
        }
        return product;
    }

    private JsonObject merchantOf(String id) {
        JsonObject merchant = store.find("merchants", "id", id);
        if (merchant == null) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Merchant not found.");
        }
        return merchant;
    }

    private JsonObject orderOf(JsonObject customer, String id) {
        JsonObject order = store.find("shop_orders", "id", id);
        if (order == null || !text(customer, "oid").equals(text(order, "customerOid"))) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Order not found.");
        }
        return order;
    }

    private JsonObject invoiceOf(JsonObject customer, String id) {
        JsonObject invoice = store.find("invoices", "id", id);
        if (invoice == null || !text(customer, "oid").equals(text(invoice, "customerOid"))) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Invoice not found.");
        }
        return invoice;
    }

    private List<JsonObject> ordersOf(JsonObject invoice) {
        List<JsonObject> orders = new ArrayList<>();
        for (String id : strings(invoice, "orderIds")) {
            JsonObject order = store.find("shop_orders", "id", id);
            if (order != null) {
                orders.add(order);
            }
        }
        return orders;
    }

    private JsonObject complaintOf(JsonObject customer, String id) {
        JsonObject complaint = store.find("complaints", "id", id);
        if (complaint == null || !text(customer, "oid").equals(text(complaint, "customerOid"))) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Complaint not found.");
        }
        return complaint;
    }

    private JsonObject addressOf(JsonObject customer, String id) {
        JsonObject address = store.find("addresses", "id", id);
        if (address == null || !text(customer, "oid").equals(text(address, "customerOid"))) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Address not found.");
        }
        return address;
    }

    private List<JsonObject> cartOf(JsonObject customer) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : records("carts")) {
            if (text(customer, "oid").equals(text(line, "customerOid"))) {
                lines.add(line);
            }
        }
        return lines;
    }

    private JsonObject cartLine(JsonObject customer, String productId) {
        for (JsonObject line : cartOf(customer)) {
            if (productId.equals(text(line, "productId"))) {
                return line;
            }
        }
        return null;
    }

    /**
     * The customer's cart lines by the merchant of their product, in cart order.
     */
    private Map<String, List<JsonObject>> cartByMerchant(JsonObject customer) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject line : cartOf(customer)) {
            String merchantId = text(productOf(text(line, "productId")), "merchantId");
            groups.computeIfAbsent(merchantId, key -> new ArrayList<>()).add(line);
        }
        return groups;
    }

    /**
     * Where an order goes: one of the customer's addresses, or a pick-up point.
     */
    private static class Destination {
        final JsonObject address;
        final boolean pickup;

        Destination(JsonObject address, boolean pickup) {
            this.address = address;
            this.pickup = pickup;
        }
    }

    private Destination destination(JsonObject customer, String id) {
        JsonObject address = store.find("addresses", "id", id);
        if (address != null && text(customer, "oid").equals(text(address, "customerOid"))) {
            return new Destination(address, false);
        }
        JsonObject point = store.find("pickup_points", "id", id);
        if (point != null) {
            return new Destination(point, true);
        }
        throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Shipping address not found.");
    }

    private JsonObject courierOf(int id) {
        for (JsonObject courier : records("couriers")) {
            if (intOf(courier, "id") == id) {
                return courier;
            }
        }
        return null;
    }

    private static JsonObject packageOf(JsonObject courier, int id) {
        for (JsonElement element : courier.getAsJsonArray("packages")) {
            if (intOf(element.getAsJsonObject(), "id") == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject courierPackage(int courierId, int packageId) {
        JsonObject courier = courierOf(courierId);
        if (courier == null) {
            throw ApiException.field("courierId", "Courier not found.");
        }
        JsonObject pack = packageOf(courier, packageId);
        if (pack == null) {
            throw ApiException.field("courierPackageId", "The courier has no such package.");
        }
        return pack;
    }

    /**
     * Shipping of weight grams from the merchant to the address with a package: whole kilograms
     * (at least one) times the package's rate for the same city, the same province or elsewhere.
     */
    private static int cost(JsonObject pack, JsonObject merchant, JsonObject address, int weight) {
        JsonObject rates = pack.getAsJsonObject("rates");
        String zone;
        if (intOf(merchant, "cityId") == intOf(address, "cityId")) {
            zone = "sameCity";
        } else if (intOf(merchant, "provinceId") == intOf(address, "provinceId")) {
            zone = "sameProvince";
        } else {
            zone = "otherProvince";
        }
        int kilograms = Math.max(1, (weight + 999) / 1000);
        return kilograms * intOf(rates, zone);
    }

    private JsonObject province(int countryId, int provinceId) {
        for (JsonObject province : records("regions")) {
            if (intOf(province, "countryId") == countryId && intOf(province, "id") == provinceId) {
                return province;
            }
        }
        return null;
    }

    private static JsonObject city(JsonObject province, int cityId) {
        return child(province, "cities", cityId);
    }

    private static JsonObject district(JsonObject city, int districtId) {
        return child(city, "districts", districtId);
    }

    private static JsonObject child(JsonObject parent, String key, int id) {
        if (parent == null || !parent.has(key)) {
            return null;
        }
        for (JsonElement element : parent.getAsJsonArray(key)) {
            if (intOf(element.getAsJsonObject(), "id") == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasItem(JsonObject order, String productId) {
        for (JsonElement element : order.getAsJsonArray("items")) {
            if (element.getAsJsonObject().get("productId").getAsString().equals(productId)) {
                return true;
            }
        }
        return false;
    }

    private static long balanceOf(JsonObject customer) {
        JsonElement balance = customer.get("balance");
        return balance == null || balance.isJsonNull() ? 0 : balance.getAsLong();
    }

    /**
     * The amount the product's percent discount takes off its price.
     */
    private static int discountOf(JsonObject product) {
        return (int) Math.round(intOf(product, "price") * intOf(product, "discount") / 100.0);
    }

    // ---- changes

    private void setStatus(JsonObject order, int status, String now, String description) {
        order.addProperty("status", status);
        order.addProperty("updatedAt", now);
        addTrace(order, now, description);
    }

    private static void addTrace(JsonObject order, String date, String description) {
        JsonObject entry = new JsonObject();
        entry.addProperty("date", date);
        entry.addProperty("description", description);
        order.getAsJsonArray("trace").add(entry);
    }

    private static void addMessage(JsonObject complaint, String message, String sender, String now) {
        JsonObject entry = new JsonObject();
        entry.addProperty("message", message);
        entry.addProperty("createdAt", now);
        entry.addProperty("sender", sender);
        complaint.getAsJsonArray("messages").add(entry);
        complaint.addProperty("updatedAt", now);
    }

    // ---- helpers

    private List<JsonObject> records(String key) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : store.list(key)) {
            records.add(element.getAsJsonObject());
        }
        return records;
    }

    /**
     * The skip/limit page of a list; no limit (or 0) means the rest.
     */
    private static List<JsonObject> page(List<JsonObject> items, Call call) {
        int skip = Math.max(0, call.intParam("skip", 0));
        int limit = call.intParam("limit", 0);
        if (skip >= items.size()) {
            return new ArrayList<>();
        }
        int end = limit > 0 ? Math.min(items.size(), skip + limit) : items.size();
        return new ArrayList<>(items.subList(skip, end));
    }

    /**
     * Sorts by an order clause "field ASC|DESC" (text comparison; the times are ISO 8601).
     */
    private static void sort(List<JsonObject> items, String order) {
        String[] parts = order.trim().split("\\s+");
        final String field = parts[0];
        Comparator<JsonObject> comparator = Comparator.comparing(record -> {
            String value = text(record, field);
            return value != null ? value : "";
        });
        if (parts.length > 1 && parts[1].equalsIgnoreCase("desc")) {
            comparator = comparator.reversed();
        }
        items.sort(comparator);
    }

    private static JsonObject body(Call call) {
        String text = call.body();
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException(ErrorCodes.DEFAULT_BAD_REQUEST, "The body is not a JSON object.");
        }
    }

    private static Set<String> split(String value) {
        Set<String> values = new HashSet<>();
        if (value != null) {
            for (String piece : value.split("[|,]")) {
                if (!piece.trim().isEmpty()) {
                    values.add(piece.trim());
                }
            }
        }
        return values;
    }

    private static Set<String> lower(Set<String> values) {
        Set<String> lower = new HashSet<>();
        for (String value : values) {
            lower.add(value.toLowerCase(Locale.US));
        }
        return lower;
    }

    private static boolean intersects(Set<String> a, Set<String> b) {
        for (String value : a) {
            if (b.contains(value)) {
                return true;
            }
        }
        return false;
    }

    private static Set<String> strings(JsonObject record, String field) {
        Set<String> values = new HashSet<>();
        JsonElement array = record.get(field);
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : array.getAsJsonArray()) {
                values.add(element.getAsString());
            }
        }
        return values;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "Not found: " + text);
        }
    }

    private static String statusText(int status) {
        return status >= 1 && status < STATUS_TEXT.length ? STATUS_TEXT[status] : STATUS_TEXT[ORDER_PLACED];
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat(ISO_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static JsonObject result(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add("result", value);
        return answer;
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", text);
        return answer;
    }

    private static JsonObject count(int count) {
        JsonObject answer = new JsonObject();
        answer.addProperty("count", count);
        return answer;
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String field : Arrays.asList(fields)) {
            JsonElement value = from.get(field);
            if (value != null && !value.isJsonNull()) {
                to.add(field, value.deepCopy());
            }
        }
    }

    private static JsonElement copyOf(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? new JsonArray() : value.deepCopy();
    }

    private static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int intOf(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }
}
