/*
 * Static, process-wide in-memory list of Order objects. Only add and getList create the list;
 * every other method throws NullPointerException until one of those two has run.
 */
package com.torderel.cashbox.sdk.demo.util;

import com.torderel.cashbox.sdk.demo.entity.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderUtil {

    private static List<Order> list=null;

    public static void add(Order newEntry){
        if (list ==null) list = getList();
        list.add(newEntry);
    }

    /**
     * Removes by index, so each order after it moves down one position.
     */
    public static void remove(int postion){
        if (list ==null) throw new NullPointerException("order list == null");
        list.remove(postion);
    }

    public static Order getOrder(int position){
        if (list ==null) throw new NullPointerException("order list == null");
        return list.get(position);
    }

    public static Order getLastOrder(){
        if (list ==null) throw new NullPointerException("order list == null");
        // On an empty list this asks for index -1 and throws IndexOutOfBoundsException.
        return list.get(getOrderListSize()-1);
    }

    public static int getOrderListSize(){
        if (list ==null) throw new NullPointerException("order list == null");
        return list.size();
    }

    public static void resetOrderInRepeal(int position){
        if (list ==null) throw new NullPointerException("order list == null");
        // Sets the status text 已撤销 on the order in place; the order stays in the list.
        list.get(position).setmTradeStatus("已撤销");
    }

    public static List<Order> getList(){
        if (list ==null) list = new ArrayList<Order>();
        return list;
    }
}
