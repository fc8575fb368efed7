package garteto.breed;

public class PanelController {
}
