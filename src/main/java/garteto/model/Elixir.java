/*
 * Plain record that GameConfig fills from each "elixir" JSON entry.
 */
package garteto.model;

public class Elixir {
    public int id;
    public String name;
    public int price;
    public String description;
}
